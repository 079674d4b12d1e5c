/*
 * Sends extend data from native code to the listeners registered for each device id. The
 * constructor registers one native callback that calls dispatchExtendCb on the caller's thread.
 * dispatchExtendCb looks up the device's CopyOnWriteArrayList in a ConcurrentHashMap, while
 * register, unregister and the other management methods are synchronized on the dispatcher. Unlike
 * the audio path, there is no buffering or decoding: the byte array is passed on as received.
 */
package com.velravik.sdk.device;

import androidx.collection.ArrayMap;

import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.util.LogTool;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExtendDispatcher implements ICallback<OnExtendDataCallback> {

    private volatile Map<String, List<OnExtendDataCallback>> extendCbCache;

    ExtendDispatcher(DeviceManager deviceManager) {
        // Starts as a ConcurrentHashMap so the native callback thread can read it while register
        // changes it.
        extendCbCache = new ConcurrentHashMap<>();
        deviceManager.native_registerExtendDataCallback(new OnExtendDataCallback() {
            @Override
            public void onRecieve(String deviceId, MsgType msgType, byte[] data) {
                dispatchExtendCb(deviceId, msgType, data);
            }
        });
    }

    @Override
    public synchronized void register(String deviceId, OnExtendDataCallback callback) {
        if (extendCbCache == null) {
            extendCbCache = new ConcurrentHashMap<>();
        }
        List<OnExtendDataCallback> callbacks = extendCbCache.get(deviceId);
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
        }
        // Writing the list back each time is what stores a newly created one; for an existing list
        // it replaces the entry with the same list.
        extendCbCache.put(deviceId, callbacks);

        // There is no duplicate check here: registering the same callback twice for a device adds
        // it twice, so it gets each packet twice and needs two unregister calls to be removed.
        callbacks.add(callback);
    }

    @Override
    public synchronized void unregister(String deviceId, OnExtendDataCallback callback) {
        if (extendCbCache == null) return;
        List<OnExtendDataCallback> callbacks = extendCbCache.get(deviceId);

        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        // Matches by reference, not equals, and removes only the first match.
        int index = -1;
        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i) == callback) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            callbacks.remove(index);
        }
    }

    @Override
    public synchronized void unregisterAll(String deviceId) {
        if (extendCbCache == null) return;
        // The list is taken out of the map before it is cleared, so a dispatch already iterating
        // it finishes on the snapshot it started with.
        List<OnExtendDataCallback> callbacks = extendCbCache.remove(deviceId);
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    @Override
    public synchronized int getCallbacksCount(String deviceId) {
        if (extendCbCache == null || extendCbCache.isEmpty()) return 0;
        List<OnExtendDataCallback> callbacks = extendCbCache.get(deviceId);
        if (callbacks != null) {
            return callbacks.size();
        }
        return 0;
    }

    @Override
    public synchronized void unregisterEveryThing() {
        // copy the keys, unregisterAll removes entries from the map
        Set<String> keys = new HashSet<>(extendCbCache.keySet());
        // Each unregisterAll call removes one device's list and clears it.
        for (String deviceId : keys) {
            unregisterAll(deviceId);
        }
    }

    @Override
    public synchronized boolean containCallback(String deviceId, OnExtendDataCallback callback) {
        if (extendCbCache == null) return false;

        List<OnExtendDataCallback> callbacks = extendCbCache.get(deviceId);
        if (callbacks == null || callbacks.isEmpty()) {
            return false;
        }

        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i) == callback) {
                return true;
            }
        }
        return false;
    }

    /**
     * Not synchronized, so it runs alongside register and unregister; the CopyOnWriteArrayList
     * iterator gives it a snapshot, so callbacks added or removed during a dispatch take effect
     * from the next packet.
     */
    private void dispatchExtendCb(String deviceId, MsgType msgType, byte[] data) {
        // Logs the payload length at error level for every packet received, even when no listener
        // is registered.
        LogTool.e("Velravik-JNI sdk", "receive extend data " + data.length);
        if (extendCbCache == null)
            return;
        List<OnExtendDataCallback> callbacks = extendCbCache.get(deviceId);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }
        for (OnExtendDataCallback callback : callbacks) {
            callback.onRecieve(deviceId, msgType, data);
        }
    }
}
