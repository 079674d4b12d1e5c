/*
 * Distinguishes wireless from wired device connections.
 */
package com.hw.velravik.camera.adddevice;

public enum  ConnectionMode{
    //无线方式
    WIFI,
    //有线方式
    WIRE
}
