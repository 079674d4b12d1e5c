/*
 * Connects the device manager's native LAN search to one listener that can be swapped. The
 * constructor registers a single forwarding callback with the native layer. register and
 * unregister only change which listener that forwarder reaches, so changing listeners never
 * touches native registration.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.bean.LocalDevice;
import com.velravik.sdk.device.callback.OnLocalSearchCallback;

/**
 * Registers one native search callback and forwards results to the single current listener.
 */
public class SearchDispatcher {

    /**
     * Volatile so that a listener set or cleared on one thread is seen by whichever thread
     * delivers search results.
     */
    private volatile OnLocalSearchCallback mCallback;

    SearchDispatcher(DeviceManager deviceManager) {
        deviceManager.native_registerLocalSearchCallback(new OnLocalSearchCallback() {
            @Override
            public void onDeviceSearched(int remainTime, LocalDevice localDevice) {
                // The field is read once into a local so that an unregister between the null check
                // and the call cannot lead to a NullPointerException.
                OnLocalSearchCallback callback = mCallback;
                if (callback != null) {
                    callback.onDeviceSearched(remainTime, localDevice);
                }
            }

            @Override
            public void onSearchError() {
                OnLocalSearchCallback callback = mCallback;
                if (callback != null) {
                    callback.onSearchError();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives results; passing null
     * has the same effect as unregister.
     */
    public void register(OnLocalSearchCallback callback) {
        mCallback = callback;
    }

    public void unregister() {
        mCallback = null;
    }
}
