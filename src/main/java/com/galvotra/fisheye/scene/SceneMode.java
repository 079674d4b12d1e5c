package com.galvotra.fisheye.scene;

/**
 * Which dome scene the director shows.
 */
public enum SceneMode {
    /**
     * Reordering these constants changes their ordinal() values and the order of values().
     */
    DOME1,
    DOME2,
    DOME_HOR_NORMAL
}
