package com.velravik.player.entity;

/**
 * A video file on the phone, played with MediaPlayer.
 */
public class LocalRecord {
    private final String path;

    public LocalRecord(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "LocalRecord{path='" + path + '\'' + '}';
    }
}
