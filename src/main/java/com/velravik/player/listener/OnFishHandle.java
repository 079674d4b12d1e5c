package com.velravik.player.listener;

/**
 * Set on the player by screens that handle fisheye playback themselves.
 */
public interface OnFishHandle {
}
