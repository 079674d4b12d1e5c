/*
 * Marks a flow as adding a device or re-networking one.
 */
package com.hw.velravik.camera.adddevice.constant;

public enum IntentType {
    ADD_DEVICE, //添加设备
    CONFIG_NET  //给已经添加的设备重新配网
}
