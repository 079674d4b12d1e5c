/*
 * Pairs thermostat scene modes with int codes 0 to 2; getMode returns the code and getSceneMode
 * scans values() to go back, so getSceneMode(1) gives AWAY.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * 温控器情景模式
 */
public enum SceneMode {
    HOME(0),
    AWAY(1),
    SLEEP(2);

    private final int value;

    SceneMode(int value) {
        this.value = value;
    }

    public int getMode() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static SceneMode getSceneMode(int value) {
        for (SceneMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
