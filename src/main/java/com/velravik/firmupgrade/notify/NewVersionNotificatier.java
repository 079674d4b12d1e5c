/*
 * Sends an in-process broadcast naming a device whose firmware has a newer version.
 */
package com.velravik.firmupgrade.notify;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.device.SdkManager;

/**
 * Tells the app, by a local broadcast, that a device has new firmware.
 */
public class NewVersionNotificatier {
    public static final String ACTION_NEW_VERSION = "com.velravik.firmupgrade.NEW_VERSION";
    public static final String EXTRA_DEVICE_ID = "device_id";

    public static void broadcastNewVersion(String deviceId) {
        // Without an SDK context no broadcast is sent, and the caller gets no sign of it.
        if (SdkManager.get().getContext() == null) {
            return;
        }
        Intent intent = new Intent(ACTION_NEW_VERSION);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(SdkManager.get().getContext()).sendBroadcast(intent);
    }
}
