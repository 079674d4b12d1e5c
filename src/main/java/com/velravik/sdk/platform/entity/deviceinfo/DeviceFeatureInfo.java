/*
 * Pairs a device id with the list of features it supports. Test for a feature with
 * features.contains, after checking the list for null.
 */
package com.velravik.sdk.platform.entity.deviceinfo;

import com.velravik.sdk.platform.constant.device.Feature;

import java.util.List;

/**
 * A device and the features it has.
 */
public class DeviceFeatureInfo {
    private String deviceId;
    private List<Feature> features;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }
}
