/*
 * Records a device found on the LAN: its ids, DeviceType, channel count, ip, netmask, p2p port,
 * api version, and login user and password. Fields are protected, so subclasses and classes in the
 * same package use them directly. userId and password have no accessors here, and netmask, p2pPort
 * and apiVersion have only getters, so those stay unset unless a subclass or deserialization
 * writes them. As a Serializable class, it writes all ten fields, password included, into its
 * serialized form.
 */
package com.velravik.sdk.platform.entity.device;

import com.velravik.sdk.device.constant.DeviceType;

import java.io.Serializable;

/**
 * What is known of a device found on the local network: its ids, kind, channels and address.
 */
public class LanDevice implements Serializable {
    protected String deviceId;
    protected String sn;
    protected DeviceType deviceType;
    protected int channelNum;
    protected String ip;
    protected String netmask;
    protected int p2pPort;
    protected int apiVersion;
    protected String userId;
    protected String password;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public int getP2pPort() {
        return p2pPort;
    }

    public int getApiVersion() {
        return apiVersion;
    }
}
