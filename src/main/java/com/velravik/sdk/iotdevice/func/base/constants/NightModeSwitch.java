/*
 * Maps the integer code of the day/night setting switch to CLOSE (0) or OPEN (1), and
 * getNightModeSwitch falls back to CLOSE for any other code.
 */
package com.velravik.sdk.iotdevice.func.base.constants;

/**
 * 昼夜设置开关
 */

public enum NightModeSwitch {
    CLOSE(0),
    OPEN(1);
    private int value;

    NightModeSwitch(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NightModeSwitch getNightModeSwitch(int value) {
        if (CLOSE.value == value) {
            return CLOSE;
        }
        if (OPEN.value == value) {
            return OPEN;
        }
        return CLOSE;
    }
}
