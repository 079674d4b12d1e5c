/*
 * Whether a device connects over wireless or wired networking.
 */
package com.hw.velravik.camera.adddevice.constant;

public enum ConnectionMode {
    /**
     * 无线模式
     */
    WIFI,

    /**
     * 有线模式
     */
    WIRE
}
