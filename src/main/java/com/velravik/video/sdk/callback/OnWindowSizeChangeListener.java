/*
 * Callback that takes a window's new width and height.
 */
package com.velravik.video.sdk.callback;

public interface OnWindowSizeChangeListener {
    void onWindowSizeChange(int width, int height);
}
