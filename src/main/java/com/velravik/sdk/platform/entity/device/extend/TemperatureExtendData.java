/*
 * Holds a thermostat's scheduled time tasks as extra device data, using a list whose reference the
 * setter keeps as given.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

/**
 * 温控器: its time tasks.
 */
public class TemperatureExtendData extends DeviceExtendData {
    /**
     * This is null until setTimeTasks is called. An empty list and null are different states here.
     */
    private List<TemperatureTimeTask> timeTasks;

    public List<TemperatureTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<TemperatureTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
