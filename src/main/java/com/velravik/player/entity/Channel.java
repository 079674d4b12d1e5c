package com.velravik.player.entity;

/**
 * One channel of a multi-channel device, as an item of the player's data source.
 */
public class Channel {
    private final int channel;

    public Channel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "Channel{channel=" + channel + '}';
    }
}
