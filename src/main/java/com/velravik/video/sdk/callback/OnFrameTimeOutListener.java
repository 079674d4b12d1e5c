/*
 * A single callback, with no arguments, for a frame timeout.
 */
package com.velravik.video.sdk.callback;

public interface OnFrameTimeOutListener {
    void onFrameTimeOut();
}
