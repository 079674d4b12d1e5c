package com.velravik.sdk.platform.entity.cloud;

/**
 * A device and one of its channels.
 */
public class DeviceChannel {
    private String deviceId;
    private int channel;

    /**
     * Fields are set only here and have no setters, so an instance never changes.
     */
    public DeviceChannel(String deviceId, int channel) {
        this.deviceId = deviceId;
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * Channel 1, a device's first.
     */
    public DeviceChannel(String deviceId) {
        this(deviceId, 1);
    }
}
