/*
 * Keeps device type and live type as raw ints but exposes them as the DeviceType and LiveType
 * enums, converting on every get and set. The connection way is kept as its magic name string.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;

/**
 * Addresses one device for a native command; the native side reads these fields.
 */
public class CmdDeviceInfo {
    String device_id;
    /**
     * Raw int; getDevice_type maps it back through DeviceType.getDeviceType on each call.
     */
    int device_type;
    int live_type;
    /**
     * Defaults to the command connection's name, so a new instance targets CMD unless
     * setConnectWay is called.
     */
    String connectWay = ConnectWay.CMD.getMagicName();

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public DeviceType getDevice_type() {
        return DeviceType.getDeviceType(device_type);
    }

    public void setDevice_type(DeviceType device_type) {
        // A null type is stored as Unknown_type's int value instead of throwing.
        this.device_type = device_type == null ? DeviceType.Unknown_type.intVal() : device_type.intVal();
    }

    public LiveType getLive_type() {
        return LiveType.getLiveType(live_type);
    }

    public void setLive_type(LiveType live_type) {
        // A null live type is stored as 0.
        this.live_type = live_type == null ? 0 : live_type.intVal();
    }

    public String getConnectWay() {
        return connectWay;
    }

    public void setConnectWay(ConnectWay connectWay) {
        // This setter has no null check, so a null argument throws NullPointerException from
        // getMagicName.
        this.connectWay = connectWay.getMagicName();
    }

    @Override
    public String toString() {
        return "CmdDeviceInfo{" +
                "device_id='" + device_id + '\'' +
                ", device_type=" + device_type +
                ", live_type=" + live_type +
                ", connectWay='" + connectWay + '\'' +
                '}';
    }
}
