/*
 * Pairs a device id with its online state as a raw int, where 1 means online. Because it is a
 * primitive int, an unset value reads 0.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

/**
 * A device and whether it is online (1) or not.
 */
public class DeviceOnlineInfo {
    private String deviceId;
    private int onlineType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getOnlineType() {
        return onlineType;
    }

    public void setOnlineType(int onlineType) {
        this.onlineType = onlineType;
    }
}
