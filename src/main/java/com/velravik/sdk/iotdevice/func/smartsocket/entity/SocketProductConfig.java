package com.velravik.sdk.iotdevice.func.smartsocket.entity;

/**
 * 插座产品配置: numbers and name prefixes of its jacks and usb ports.
 */
public class SocketProductConfig {
    /**
     * jackNum plus usbNum is the sub-item count the power results expect.
     */
    public int jackNum;
    public int usbNum;
    public String jackNamePrefix;
    public String usbNamePrefix;
}
