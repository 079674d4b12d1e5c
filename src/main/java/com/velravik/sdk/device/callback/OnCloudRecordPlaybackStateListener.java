/*
 * Lets callers learn when cloud recording playback fails, with the exception, or reaches its end.
 */
package com.velravik.sdk.device.callback;

public interface OnCloudRecordPlaybackStateListener {

    void onPlaybackError(Exception e);

    void onPlaybackEnd();

}
