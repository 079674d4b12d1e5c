/*
 * Bundles the location and extent of a cloud record. The host, bucket and path fields name where
 * it is, offset and size give its part, and startTime, timeLen and type describe it. It is a plain
 * bean with no checks. It is Serializable but declares no serialVersionUID, so Java derives one
 * from the class's shape, and adding or removing fields makes previously serialized copies
 * unreadable.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.io.Serializable;

/**
 * 云录像播放信息: where a cloud record is read from and which part of it.
 */
public class CloudRecordPlayInfo implements Serializable {
    private String id;
    private String host;
    private String bucket;
    private String path;
    private long offset;
    private long size;
    private long startTime;
    private int timeLen;
    /**
     * Kept as a raw int rather than an enum, so any number round-trips unchanged.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
