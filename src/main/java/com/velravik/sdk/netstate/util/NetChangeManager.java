/*
 * Holds the list of subscribed callbacks and the previous and current network records, which are
 * set only through their setters. notifyNetChange walks the list and calls each callback allowed
 * to hear the given type.
 */
package com.velravik.sdk.netstate.util;

import com.velravik.sdk.netstate.callback.NetChangeCallback;
import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.entity.BaseNetInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the previous and current network and tells the subscribed callbacks of each change.
 */
public class NetChangeManager {
    private static volatile NetChangeManager sInstance;

    /**
     * CopyOnWriteArrayList lets callbacks subscribe or cancel while a notify is running. Each loop
     * walks a snapshot, so a callback cancelled during a notify can still be called once.
     */
    private final CopyOnWriteArrayList<NetChangeCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * volatile so a record set on one thread is seen by readers on other threads.
     */
    private volatile BaseNetInfo mPreNetInfo;
    private volatile BaseNetInfo mCurrNetInfo;

    public static NetChangeManager getSingleInstance() {
        if (sInstance == null) {
            synchronized (NetChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new NetChangeManager();
                }
            }
        }
        return sInstance;
    }

    private NetChangeManager() {
    }

    public void subscribeObserver(NetChangeCallback callback) {
        // Null callbacks, and callbacks already in the list by equals, are ignored.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void cancelObserver(NetChangeCallback callback) {
        if (callback != null) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * A loss of network reaches only the callbacks that ask for it.
     */
    public void notifyNetChange(NetDetailType type) {
        for (NetChangeCallback callback : mCallbacks) {
            // Example: with NONE, a callback whose isNoNetNotify returns false is skipped. With
            // WIFI or any mobile type, every callback is called.
            if (type != NetDetailType.NONE || callback.isNoNetNotify()) {
                callback.netChangeCall(type);
            }
        }
    }

    public BaseNetInfo getPreNetInfo() {
        return mPreNetInfo;
    }

    public void setPreNetInfo(BaseNetInfo preNetInfo) {
        this.mPreNetInfo = preNetInfo;
    }

    public BaseNetInfo getCurrNetInfo() {
        return mCurrNetInfo;
    }

    public void setCurrNetInfo(BaseNetInfo currNetInfo) {
        this.mCurrNetInfo = currNetInfo;
    }
}
