package com.velravik.video.sdk.player;

public enum FishMode {
    NORMAL,
    /**
     * Fisheye picture shown as four split views.
     */
    FOUR_SPLIT
}
