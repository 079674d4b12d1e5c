package com.velravik.video.sdk.constant;

/**
 * Part of the render window one channel is drawn into.
 */
public enum RenderOrientation {
    /**
     * FULL fills the window; each of the others takes one quarter of it.
     */
    FULL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
