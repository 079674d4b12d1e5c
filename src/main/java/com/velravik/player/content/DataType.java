package com.velravik.player.content;

/**
 * Kind of items a player DataSource holds.
 */
public enum DataType {
    Device,
    Channel,
    MultiChannel,
    Cloud,
    Sd,
    Local
}
