/*
 * Two device categories, each carrying an integer code.
 */
package com.hw.velravik.camera.adddevice.constant;

public enum DeviceCategory {
    CV70(1),
    AV71(2);

    private int value;

    DeviceCategory(int value) {
        this.value = value;
    }
}
