/*
 * Holds one eagerly built instance that owns a playback path and a capture path. Playback draws on
 * a fixed pool of 80-short buffers in a static SyncQueue. An AudioTrackThread takes buffers from
 * that queue and returns them to it, and getQueue exposes the same queue to other code. Capture
 * runs an AudioRecordThread over an AudioRecord. Threads receive the Apm and the mute state only
 * when started, so initApm must run before the start methods for processing to apply.
 */
package com.fenvaren.ddp;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;

import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;

public class AudioControlManager {

    /**
     * With 80 shorts per buffer, the pool holds 2400 samples in all.
     */
    private static final int QUEUE_SIZE = 30;

    /**
     * Kept so that a thread created later by startAudioTrack begins with the last value given to
     * setMute.
     */
    private boolean isMute;

    private AudioTrack audioTrack;
    private static SyncQueue<short[]> queue;
    private AudioTrackThread audioTrackThread;

    /**
     * Null until initApm runs and again after closeApm. Threads copy the reference when started,
     * so later changes to this field do not reach them.
     */
    private Apm apm;

    private AudioRecord audioRecord;
    private AudioRecordThread audioRecordThread;

    private static AudioControlManager manager = new AudioControlManager();

    /**
     * Fills the pool through consumerPut, the same call the playback thread uses to hand a buffer
     * back after writing it.
     */
    private AudioControlManager() {
        queue = new SyncQueue<>(QUEUE_SIZE);
        for (int i = 0; i < QUEUE_SIZE; i++) {
            short[] buffer = new short[80];
            queue.consumerPut(buffer);
        }
    }

    public static AudioControlManager get() {
        return manager;
    }

    public AudioTrackThread getThread() {
        return audioTrackThread;
    }

    public void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        // stopAudioTrack clears this field, which lets a later call build a new track and thread.
        if (audioTrackThread != null && !audioTrackThread.isInterrupted()) {
            return;
        }
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Uses STREAM_MUSIC when Utils.isMeiBlueNote6 returns true and STREAM_VOICE_CALL
        // otherwise; the buffer is exactly the reported minimum size.
        if (Utils.isMeiBlueNote6()) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        } else {
            audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, sampleRateInHz, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        }
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            throw new IllegalStateException("uninitialized AudioTrack.");
        }

        audioTrackThread = new AudioTrackThread(audioTrack, queue);
        audioTrackThread.setApm(apm);
        audioTrackThread.setMute(isMute);
        audioTrack.play();
        audioTrackThread.startWork();
    }

    public void stopAudioTrack() {
        if (audioTrackThread != null) {
            // stopWork joins the thread, and its run releases the track, so the reset below
            // happens only after playback has stopped using the queue.
            audioTrackThread.stopWork();
            audioTrackThread = null;
        }
        queue.reset();
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
        if (audioTrackThread != null) {
            audioTrackThread.setMute(this.isMute);
        }
    }

    public void startAudioRecord(Device device, int sampleRateInHz, int channelConfig, int audioFormat) {
        // Unlike startAudioTrack, this also checks isAlive, because the record loop ends by itself
        // after a short read and a dead thread must not block a restart.
        if (audioRecordThread != null && !audioRecordThread.isInterrupted() && audioRecordThread.isAlive()) {
            return;
        }
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Example: a minimum of 640 gives 1280, while an error code of -2 gives -4 and is floored
        // to 0.
        int bufferSize = Math.max(minBufferSize * 2, 0);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("uninitialized AudioRecord.");
        }

        audioRecordThread = new AudioRecordThread(audioRecord);
        audioRecordThread.setDevice(device);
        audioRecordThread.setApm(apm);
        audioRecord.startRecording();
        audioRecordThread.startWork();
    }

    public void stopAudioRecord() {
        if (audioRecordThread != null) {
            audioRecordThread.stopWork();
            audioRecordThread = null;
        }
    }

    /**
     * Only reaches a thread that already exists; a thread started afterwards has no callback until
     * this is called again.
     */
    public void setRecordCallback(RecordCallback recordCallback) {
        if (audioRecordThread != null) {
            audioRecordThread.setRecordCallback(recordCallback);
        }
    }

    /**
     * Changes only the track volume; unlike setMute, the playback thread keeps writing samples.
     */
    public void setSilence(boolean isSilence) {
        if (audioTrack != null) {
            if (isSilence) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioTrack.setVolume(0);
                } else {
                    audioTrack.setStereoVolume(0, 0);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioTrack.setVolume(AudioTrack.getMaxVolume());
                } else {
                    audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
                }
            }
        }
    }

    public SyncQueue<short[]> getQueue() {
        return queue;
    }

    public void initApm(Context context) {
        apm = new Apm(context, true, true, false, false, false, true, true);

        // When disabled, the instance stays assigned. The record thread checks apmEnabled before
        // each use and skips processing in that case.
        if (!apm.apmEnabled()) {
            return;
        }
        apm.HighPassFilter(true);

        // Echo Cancellation
        apm.AECMSetSuppressionLevel(Apm.AECM_RoutingMode.Speakerphone);
        apm.AECM(true);

        // Noise Suppression
        apm.NSSetLevel(Apm.NS_Level.High);
        apm.NS(true);

        // Automatic Gain Control
        apm.AGCSetAnalogLevelLimits(0, 255);
        apm.AGCSetMode(Apm.AGC_Mode.FixedDigital);
        apm.AGCSetTargetLevelDbfs(6);
        apm.AGCSetcompressionGainDb(11);
        apm.AGCEnableLimiter(true);
        apm.AGC(true);

        // Voice Activity Detection
        apm.VADSetLikeHood(Apm.VAD_Likelihood.LowLikelihood);
        apm.VAD(true);
    }

    public void closeApm() {
        if (apm != null) {
            apm.close();
            apm = null;
        }
    }
}
