/*
 * Player notifications: a channel playing, a channel's picture size changing, and a timeout.
 */
package com.velravik.video.sdk.callback;

public interface OnPlayerStateChangeListener {
    void onVideoPlaying(int channelId);

    void onVideoSizeChange(int channel, int width, int height);

    void onVideoTimout();
}
