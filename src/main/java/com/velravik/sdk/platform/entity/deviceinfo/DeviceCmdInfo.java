package com.velravik.sdk.platform.entity.deviceinfo;

/**
 * A device and its product config (the commands it takes).
 */
public class DeviceCmdInfo {
    /**
     * Held as one string and not parsed here.
     */
    private String deviceId;
    private String productConfig;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(String productConfig) {
        this.productConfig = productConfig;
    }
}
