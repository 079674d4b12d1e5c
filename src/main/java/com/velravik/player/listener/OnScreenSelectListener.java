package com.velravik.player.listener;

/**
 * Kept by the player for screens that follow which screen is selected.
 */
public interface OnScreenSelectListener {
}
