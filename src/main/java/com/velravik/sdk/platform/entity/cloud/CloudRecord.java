/*
 * Holds one cloud record segment: a start time, a length and a CloudRecordType. Each is set and
 * read back as given with no checks, so a record built without setters keeps 0, 0 and null.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.CloudRecordType;

/**
 * 云录像片段: its start time (ms), length and type.
 */
public class CloudRecord {
    private long startTime;
    private long length;
    private CloudRecordType type;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public CloudRecordType getType() {
        return type;
    }

    public void setType(CloudRecordType type) {
        this.type = type;
    }
}
