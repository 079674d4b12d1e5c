package com.velravik.sdk.device.constant;

/**
 * Kind of data a device sends on its media channel.
 */
public enum MsgType {
    video_stream(1),
    audio_stream(2),
    extend_data(3);

    private final int intVal;

    MsgType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    public static MsgType getMsgType(int value) {
        for (MsgType type : values()) {
            if (type.intVal == value) {
                return type;
            }
        }
        // Returns null for any unknown value, so a switch on the result throws
        // NullPointerException unless it is checked first.
        return null;
    }
}
