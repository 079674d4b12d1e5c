/*
 * Holds a device with its cloud record play infos and a start time. The time stays 0 until
 * setTimestamp is called. The list is kept as given.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * Cloud records of one device to play, with the time to start at.
 */
public class CloudRecordDevice {
    private final Device device;
    private final List<CloudRecordPlayInfo> cloudRecordPlayInfos;
    /**
     * Start time of playback; 0 until set.
     */
    private long timestamp;

    public CloudRecordDevice(Device device, List<CloudRecordPlayInfo> cloudRecordPlayInfos) {
        this.device = device;
        this.cloudRecordPlayInfos = cloudRecordPlayInfos;
    }

    public Device getDevice() {
        return device;
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfos() {
        return cloudRecordPlayInfos;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
