/*
 * Pairs the Celsius and Fahrenheit units with codes 0 and 1; getType returns the code and
 * getTemperatureUnit scans values() for the match, so getTemperatureUnit(0) gives CELSIUS.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 温度单位
 */
public enum TemperatureUnit {
    CELSIUS(0),
    FAHRENHEIT(1);

    private final int value;

    TemperatureUnit(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static TemperatureUnit getTemperatureUnit(int value) {
        for (TemperatureUnit item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
