/*
 * Sends three short PCM frames to an AudioProcess that runs in drop mode at 48 kHz, then expects
 * the playback callback to get all three. The frames go into a CopyOnWriteArrayList, so the test
 * thread can read its size while the callbacks add to it.
 */
package com.velravik.video.controller;

import static org.junit.Assert.assertEquals;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Paced (drop mode) audio keeps playing frames shorter than the 3 ms overhead. */
public class AudioProcessTest {

    @Test
    public void dropModePlaysFramesShorterThanThreeMs() throws Exception {
        AudioProcess process = new AudioProcess();
        process.setDropOldData(true);
        process.setSampleRate(48000);
        List<AvData> played = new CopyOnWriteArrayList<>();
        process.setOnAudioDataProcessCallback(played::add);
        process.start();
        try {
            // 64 bytes of 16-bit PCM at 48 kHz last about 0.7 ms.
            for (int i = 0; i < 3; i++) {
                AvData data = new AvData();
                data.setData_code(DataCode.PCM);
                data.setData(new byte[64]);
                data.setSize(64);
                process.sendAudioData(data);
            }
            // Polls every 20 ms for at most 50 rounds, about one second, and stops early once
            // three frames have arrived; if any frame was dropped, the assertion fails.
            for (int i = 0; i < 50 && played.size() < 3; i++) {
                Thread.sleep(20);
            }
            assertEquals(3, played.size());
        } finally {
            // Stops the processor even when the assertion fails, so it is not left running after
            // the test.
            process.stop();
        }
    }
}
