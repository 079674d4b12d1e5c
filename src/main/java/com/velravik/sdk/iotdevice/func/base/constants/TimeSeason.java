/*
 * Maps daylight-saving season codes to NONE (0), SUMMER (1) and WINTER (2). getTimeSeason returns
 * NONE for any unrecognised code, so a caller cannot tell an unknown value from NONE.
 */
package com.velravik.sdk.iotdevice.func.base.constants;

/**
 * 夏令时/冬令时
 */

public enum TimeSeason {
    NONE(0),
    SUMMER(1),
    WINTER(2);

    private int value;

    TimeSeason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TimeSeason getTimeSeason(int value) {
        if (NONE.value == value) {
            return NONE;
        }
        if (SUMMER.value == value) {
            return SUMMER;
        }
        if (WINTER.value == value) {
            return WINTER;
        }
        return NONE;
    }
}
