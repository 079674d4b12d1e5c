package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.platform.entity.device.DeviceExtendData;

/**
 * The device's audio as played: sample rate, channels and sample bits.
 */
public class AudioTrackExtendData extends DeviceExtendData {
    /**
     * The defaults give 8000 Hz mono 16-bit audio, which is 8000 × 1 × 2 = 16000 bytes per second.
     */
    private int sampleRate = 8000;
    private int channelNum = 1;
    private int sampleBit = 16;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public int getSampleBit() {
        return sampleBit;
    }
}
