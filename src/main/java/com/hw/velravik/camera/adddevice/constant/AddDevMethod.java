/*
 * Two ways of adding a device, each carrying an integer code.
 */
package com.hw.velravik.camera.adddevice.constant;

public enum AddDevMethod {
    SMART_ADD(1),   //智能添加
    QR_CODE_ADD(2); //二维码添加

    private int value;

    AddDevMethod(int value) {
        this.value = value;
    }
}
