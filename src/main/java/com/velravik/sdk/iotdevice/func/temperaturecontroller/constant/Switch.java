/*
 * Pairs the thermostat off and on states with codes 0 and 1; getState returns the code and
 * getSwitch scans values() for a match, so getSwitch(1) gives ON.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 温控器开关
 */
public enum Switch {
    OFF(0),
    ON(1);

    private final int value;

    Switch(int value) {
        this.value = value;
    }

    public int getState() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static Switch getSwitch(int value) {
        for (Switch item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
