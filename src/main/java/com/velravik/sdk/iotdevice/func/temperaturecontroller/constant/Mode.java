/*
 * Pairs thermostat run modes with int codes 0 to 2; getValue returns the code and getMode scans
 * values() to turn a code back into a constant, so getMode(2) gives COOL.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 温控器运行模式
 */
public enum Mode {
    AUTO(0),
    HEAT(1),
    COOL(2);

    private final int value;

    Mode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static Mode getMode(int value) {
        for (Mode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
