package com.hw.velravik.camera.dynamic;

/**
 * What caused a message list update: a pull-to-refresh or loading the next page.
 */
public enum DataChangeFactor {
    /**
     * Only these two causes exist; an update coming from anywhere else needs a new constant.
     */
    REFRESHING, LOADING_MORE
}
