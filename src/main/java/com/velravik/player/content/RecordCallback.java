package com.velravik.player.content;

public interface RecordCallback {
    /**
     * One block of recorded PCM, before it is sent to the device.
     */
    void onRead(byte[] audioData, int size);
}
