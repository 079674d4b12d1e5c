/*
 * Holds a device's cloud token and its expiry. With no setters, only a parser fills the three
 * fields, and getCloudExpireTime returns the raw value unchanged.
 */
package com.velravik.sdk.platform.entity.cloud;

/**
 * 云服务资源令牌 (JSON); it expires at cloud_expire_time (s).
 */
public class UserCloudToken {
    private String device_id;
    private String token;
    private long cloud_expire_time;

    public String getDevice_id() {
        return device_id;
    }

    public String getToken() {
        return token;
    }

    public long getCloudExpireTime() {
        return cloud_expire_time;
    }
}
