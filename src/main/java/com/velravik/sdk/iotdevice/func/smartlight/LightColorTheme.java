/*
 * Maps the three light color themes to the integer codes that are sent to and read from the
 * device.
 */
package com.velravik.sdk.iotdevice.func.smartlight;

public enum  LightColorTheme {

    ThemeBeach(1),

    ThemeWaves(2),

    ThemeIllumination(3);

    private final int intVal;

    LightColorTheme(int value) {
        this.intVal = value;
    }

    public int getIntVal() {
        return intVal;
    }

    /**
     * Looks up a theme by its code, so any code other than 1, 2 or 3 returns null.
     */
    public static LightColorTheme getTheme(int val) {
        if (val == ThemeBeach.getIntVal()) {
            return ThemeBeach;
        } else if (val == ThemeWaves.getIntVal()) {
            return ThemeWaves;
        } else if (val == ThemeIllumination.getIntVal()) {
            return ThemeIllumination;
        }
        return null;
    }
}
