/*
 * Holds one RGB color that cannot change after construction, since there are no setters. Each
 * component is stored exactly as passed, with no range check.
 */
package com.velravik.sdk.platform.entity.device.extend;

import java.io.Serializable;

/**
 * A light color as red, green and blue (0-255).
 */
public class LightColor implements Serializable {
    private int red;
    private int green;
    private int blue;

    public LightColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
