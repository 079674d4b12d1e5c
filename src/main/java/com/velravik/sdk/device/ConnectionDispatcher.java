/*
 * Routes connection status changes from native code to at most one listener per device id, kept in
 * a synchronized map, and returns the listener's int result to the native caller.
 */
package com.velravik.sdk.device;

import androidx.collection.ArrayMap;

import com.velravik.sdk.device.callback.OnConnectionStatusCallback;

import java.util.Collections;
import java.util.Map;

public class ConnectionDispatcher {

    Map<String, OnConnectionStatusCallback> cache = Collections.synchronizedMap(new ArrayMap<>());

    ConnectionDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerConnCallback(new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String deviceId, int connStatus) {
                return dispatch(deviceId, connStatus);
            }
        });
    }

    public void register(String deviceId, OnConnectionStatusCallback callback) {
        // Replaces any listener already stored for this device, since the map holds only one per
        // id.
        cache.put(deviceId, callback);
    }


    public void unregister(String deviceId) {
        cache.remove(deviceId);
    }

    public void unregisterAll() {
        cache.clear();
    }

    int dispatch(String deviceId, int connStatus) {
        if (cache != null) {
            OnConnectionStatusCallback callback = cache.get(deviceId);
            if (callback != null) {
                return callback.onChanged(deviceId, connStatus);
            }
        }

        // Returned to the native side when no listener is registered for the device.
        return -1;
    }
}
