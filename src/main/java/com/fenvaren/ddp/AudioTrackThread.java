/*
 * Plays PCM from the shared buffer pool on an urgent-priority thread. Each buffer taken with
 * consumerGet(50L) is written to the AudioTrack and then handed back with consumerPut. The track
 * is released when the loop ends.
 */
package com.fenvaren.ddp;

import android.media.AudioTrack;

public class AudioTrackThread extends Thread {

    private volatile boolean mRunning;

    private volatile boolean mIsMute;

    private AudioTrack mAudioTrack;

    private SyncQueue<short[]> mQueue;

    private Apm mApm;

    public void setApm(Apm apm) {
        this.mApm = apm;
    }

    public AudioTrackThread(AudioTrack audioTrack, SyncQueue<short[]> queue) {
        mAudioTrack = audioTrack;
        mQueue = queue;
    }

    public void startWork() {
        mRunning = true;
        this.start();
    }

    public void stopWork() {
        mRunning = false;
        try {
            this.join();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Read by the loop before each write, so a change applies from the next buffer taken.
     */
    public void setMute(boolean isMute) {
        this.mIsMute = isMute;
    }

    /**
     * Writes straight to the track on the caller's thread, bypassing the queue.
     */
    public void play(byte[] data) {
        mAudioTrack.write(data, 0, data.length);
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

        short[] buffer;
        while (mRunning) {
            buffer = mQueue.consumerGet(50L);
            // A null result just loops, so the running flag is checked again after every empty
            // poll.
            if (buffer != null) {
                // Muted buffers are returned to the queue without being played
                if (mIsMute) {
                    mQueue.consumerPut(buffer);
                    continue;
                }
                mAudioTrack.write(buffer, 0, buffer.length);
                mQueue.consumerPut(buffer);
            }
        }

        mAudioTrack.release();
    }

}
