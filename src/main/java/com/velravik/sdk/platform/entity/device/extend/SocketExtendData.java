/*
 * Carries a smart socket's extra device data: how many jacks and USB ports it has, the prefix used
 * when naming each kind, the power state of the whole socket and of its items, and its scheduled
 * time tasks. Every member is a plain getter or setter with no checks. The list setters keep the
 * reference they are given, so later changes the caller makes to that list show through here.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

/**
 * 插座: its jacks and USB ports (count, name prefix, power) and time tasks.
 */
public class SocketExtendData extends DeviceExtendData {
    private int jackCount;
    private String jackPrefix;
    private int usbCount;
    private String usbPrefix;
    /**
     * The power state of the socket as a whole, held apart from the per-item states below.
     */
    private PowerStatus chiefPowerStatus;
    /**
     * Per-item power states. Nothing here ties the list's length to jackCount plus usbCount, so
     * callers must not assume that the two match.
     */
    private List<PowerStatus> itemsPowerStatuses;
    /**
     * Scheduled on/off tasks for the socket. This stays null until setTimeTasks is called.
     */
    private List<SmartSocketTimeTask> timeTasks;

    public int getJackCount() {
        return jackCount;
    }

    public void setJackCount(int jackCount) {
        this.jackCount = jackCount;
    }

    public String getJackPrefix() {
        return jackPrefix;
    }

    public void setJackPrefix(String jackPrefix) {
        this.jackPrefix = jackPrefix;
    }

    public int getUsbCount() {
        return usbCount;
    }

    public void setUsbCount(int usbCount) {
        this.usbCount = usbCount;
    }

    public String getUsbPrefix() {
        return usbPrefix;
    }

    public void setUsbPrefix(String usbPrefix) {
        this.usbPrefix = usbPrefix;
    }

    public PowerStatus getChiefPowerStatus() {
        return chiefPowerStatus;
    }

    public void setChiefPowerStatus(PowerStatus chiefPowerStatus) {
        this.chiefPowerStatus = chiefPowerStatus;
    }

    public List<PowerStatus> getItemsPowerStatuses() {
        return itemsPowerStatuses;
    }

    public void setItemsPowerStatuses(List<PowerStatus> itemsPowerStatuses) {
        this.itemsPowerStatuses = itemsPowerStatuses;
    }

    public List<SmartSocketTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
