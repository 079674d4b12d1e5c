/*
 * Holds a record segment's type, its start time and its length as raw numbers, with no conversion
 * or checks.
 */
package com.velravik.sdk.device.bean;

/**
 * One SD card record segment; times in seconds.
 */
public class RecordInfo {
    /**
     * Raw int; this class maps it to no enum.
     */
    int record_type;
    /**
     * A long, while length is an int; neither is range-checked, and both default to 0.
     */
    long start_time;
    int length;

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        return "RecordInfo{" +
                "record_type=" + record_type +
                ", start_time=" + start_time +
                ", length=" + length +
                '}';
    }
}
