/*
 * Receives, with the screen index, Attacher's start timeout and the user's retry tap.
 */
package com.velravik.player.listener;

public interface OnConnectListener {
    void onTimeout(int index);

    void onRetry(int index);
}
