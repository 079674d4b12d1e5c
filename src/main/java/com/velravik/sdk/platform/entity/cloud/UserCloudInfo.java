/*
 * Describes one cloud service plan held for a device channel: its order id, start and expiry
 * times, and three enum kinds. The accessors are uneven. Within this class, id can only be read,
 * while channel and startTime can only be written.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;

import java.io.Serializable;

/**
 * 云服务: a cloud service plan of a device channel.
 */
public class UserCloudInfo implements Serializable {
    /**
     * No setter exists, so id stays null unless it is restored by deserialization or filled by
     * reflective parsing.
     */
    private String id;
    private String deviceId;
    private int channel;
    private String orderId;
    private long startTime;
    private long expireTime;
    /**
     * The three enum fields serialize by constant name, so renaming a constant of ServiceType,
     * ServiceRecordType or UseType breaks reading objects serialized before the change.
     */
    private ServiceType serviceType;
    private ServiceRecordType serviceRecordType;
    private UseType useType;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceRecordType getServiceRecordType() {
        return serviceRecordType;
    }

    public void setServiceRecordType(ServiceRecordType serviceRecordType) {
        this.serviceRecordType = serviceRecordType;
    }

    public UseType getUseType() {
        return useType;
    }

    public void setUseType(UseType useType) {
        this.useType = useType;
    }
}
