/*
 * A plain holder. Device id and channel are set only by the constructor, while start, length and
 * type also have setters.
 */
package video.bean;

import com.velravik.sdk.platform.constant.cloud.RecordType;

/**
 * A recorded span on the playback timeline, in milliseconds.
 */
public class CloudRecordInfo {
    private String deviceId;
    private int channel;
    private long startTime;
    /**
     * The span's length, in the same unit as startTime.
     */
    private long timeLen;
    private RecordType recordType;

    /**
     * Leaves deviceId and recordType null, and the channel and both times at 0.
     */
    public CloudRecordInfo() {
    }

    public CloudRecordInfo(String deviceId, int channel, long startTime, long timeLen, RecordType recordType) {
        this.deviceId = deviceId;
        this.channel = channel;
        this.startTime = startTime;
        this.timeLen = timeLen;
        this.recordType = recordType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getChannel() {
        return channel;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(RecordType recordType) {
        this.recordType = recordType;
    }
}
