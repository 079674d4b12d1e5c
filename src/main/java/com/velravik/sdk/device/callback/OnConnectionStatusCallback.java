/*
 * Told of a device's new connection status as an int, and returns an int.
 */
package com.velravik.sdk.device.callback;

public interface OnConnectionStatusCallback {
    int onChanged(String deviceId, int connStatus);
}
