package com.velravik.video.constant;

/**
 * Where the frames a player or helper handles come from.
 */
public enum Category {
    /**
     * Live frames; CLOUD_VIDEO and SDCARD_VIDEO are video kept in those stores.
     */
    LIVE_VIDEO,
    CLOUD_VIDEO,
    SDCARD_VIDEO,
    MP4_TRANS
}
