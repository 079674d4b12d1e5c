/*
 * Pairs four thermostat fan speeds with codes 0 to 3; getValue returns the code and getWindSpeed
 * scans values() for a match, so getWindSpeed(3) gives HIGH.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 温控器风速
 */
public enum WindSpeed {
    AUTO(0),
    LOW(1),
    MIDDLE(2),
    HIGH(3);

    private final int value;

    WindSpeed(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static WindSpeed getWindSpeed(int value) {
        for (WindSpeed item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
