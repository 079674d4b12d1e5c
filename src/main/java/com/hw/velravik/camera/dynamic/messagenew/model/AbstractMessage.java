package com.hw.velravik.camera.dynamic.messagenew.model;

/**
 * A message with an id and a UTC time in milliseconds. Messages sort newest first.
 */
public abstract class AbstractMessage implements Comparable<AbstractMessage> {
    protected String id;
    protected long utcTime;

    public AbstractMessage() {
    }

    public AbstractMessage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    @Override
    public int compareTo(AbstractMessage another) {
        return Long.compare(another.utcTime, utcTime);
    }
}
