/*
 * Links the live-stream formats RTMP, FLV and HLS to int codes 19, 20 and 21.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * 多媒体类型
 */

public enum LiveDataType {
    RTMP(19),
    FLV(20),
    HLS(21);


    private int value;

    LiveDataType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fall back to RTMP instead of null, so 0 reads as RTMP and cannot be told apart
     * from a real 19.
     */
    public static LiveDataType getLiveType(int type) {
        if (type == RTMP.value) {
            return RTMP;
        } else if (type == FLV.value) {
            return FLV;
        } else if (type == HLS.value) {
            return HLS;
        }
        return RTMP;
    }
}
