package com.velravik.sdk.device.bean;

/**
 * A device found by the LAN search; filled by the native search callback.
 */
public class LocalDevice {
    String device_id;
    String sn;
    String ip;

    /**
     * There are no setters; the package-private fields are set by whatever fills in the search
     * result.
     */
    public String getDevice_id() {
        return device_id;
    }

    public String getSn() {
        return sn;
    }

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "LocalDevice{" +
                "device_id='" + device_id + '\'' +
                ", sn='" + sn + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
