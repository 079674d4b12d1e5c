package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.MsgType;

/**
 * A frame queued by a dispatcher together with the device and message type it came with.
 */
public class MediaDataPacket {
    /**
     * Final fields fix the packet once it is queued, though the AvData it holds stays mutable.
     */
    public final String devId;
    public final MsgType type;
    public final AvData data;

    public MediaDataPacket(String devId, MsgType type, AvData data) {
        this.devId = devId;
        this.type = type;
        this.data = data;
    }
}
