/*
 * Pairs a device id and a channel with a CloudState, all set by setters with no checks.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.CloudState;

/**
 * 云服务状态 of a device channel.
 */
public class CloudStateInfo {
    private String deviceId;
    private int channel;
    private CloudState cloudState;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The channel can be set, but this class offers no getter for it.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public CloudState getCloudState() {
        return cloudState;
    }

    public void setCloudState(CloudState cloudState) {
        this.cloudState = cloudState;
    }
}
