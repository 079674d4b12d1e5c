package com.velravik.video.sdk.player;

public enum ShowMode {
    NORMAL,
    /**
     * NORMAL draws the picture flat; the other two treat it as fisheye.
     */
    FISHEYE,
    BRINOVIO_FISHEYE
}
