package com.velravik.player.content;

/**
 * Position queries of a playing record (VelravikPlayer or MediaPlayer), in milliseconds.
 */
public interface DanaPlayerControl {
    /**
     * player is the raw player object, so one interface serves both player kinds.
     */
    int getDuration(UniqueId uniqueId, Object player);

    int getCurrentPosition(UniqueId uniqueId, Object player);
}
