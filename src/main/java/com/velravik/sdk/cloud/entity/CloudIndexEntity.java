/*
 * Mutable holder for five header values: two single-byte fields, two DataCode codecs and an int
 * duration. Each is set and read through a getter and setter pair with no checks, so any value is
 * kept as given, null codecs included.
 */
package com.velravik.sdk.cloud.entity;

import com.velravik.sdk.device.constant.DataCode;

/**
 * Header of a cloud record file (see CloudRecordIndexHelper); duration in milliseconds.
 */
public class CloudIndexEntity {
    /**
     * Java bytes are signed, so a stored value above 127 reads back negative.
     */
    private byte file_version;
    private DataCode audio_codec;
    private DataCode video_codec;
    private byte file_level;
    /**
     * An int of milliseconds tops out near 24.8 days (2,147,483,647 ms).
     */
    private int duration;

    public byte getFile_version() {
        return file_version;
    }

    public void setFile_version(byte file_version) {
        this.file_version = file_version;
    }

    public DataCode getAudio_codec() {
        return audio_codec;
    }

    public void setAudio_codec(DataCode audio_codec) {
        this.audio_codec = audio_codec;
    }

    public DataCode getVideo_codec() {
        return video_codec;
    }

    public void setVideo_codec(DataCode video_codec) {
        this.video_codec = video_codec;
    }

    public byte getFile_level() {
        return file_level;
    }

    public void setFile_level(byte file_level) {
        this.file_level = file_level;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Unset codecs print as null, and the byte fields print as signed decimals.
        return "CloudIndexEntity{" +
                "file_version=" + file_version +
                ", audio_codec=" + audio_codec +
                ", video_codec=" + video_codec +
                ", file_level=" + file_level +
                ", duration=" + duration +
                '}';
    }
}
