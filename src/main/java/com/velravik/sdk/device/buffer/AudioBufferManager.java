/*
 * Queues audio packets in a StretchBuffer and hands them back on read, noting the time and the
 * packet of each read. The first read after construction or clear only records these. Later reads
 * also work out the timestamp gap to the previous packet, but return the packet unchanged. The
 * standard-delay flag is set by initStandardFrameDelay and cleared by resetStandardFrameDelay.
 */
package com.velravik.sdk.device.buffer;

import com.velravik.sdk.device.bean.MediaDataPacket;
import com.velravik.sdk.device.constant.DataCode;

/**
 * 描述：     音频数据包缓存与读取控制
 */
public class AudioBufferManager {
    private int mStandardFrameDelay = 0;
    private boolean mHasInitStandardFrameDelay = false;
    private StretchBuffer<MediaDataPacket> mBuffer;
    private MediaDataPacket mLastPacket;
    private long mLastReadingTime;


    public AudioBufferManager() {
        mLastReadingTime = -1;
        mLastPacket = null;
        mHasInitStandardFrameDelay = false;
        // Asks for a maximum size of 80 packets.
        mBuffer = new StretchBuffer<>(80);
    }

    //TODO init StandardFrameDelay
    public void initStandardFrameDelay(DataCode dataCode, int frameSize) {


        mHasInitStandardFrameDelay = true;
    }

    public boolean hasInitStandardFrameDelay() {
        return mHasInitStandardFrameDelay;
    }

    public void resetStandardFrameDelay() {
        mHasInitStandardFrameDelay = false;
    }

    public void write(MediaDataPacket mediaDataPacket) {
        mBuffer.write(mediaDataPacket);
    }

    public MediaDataPacket read() {
        MediaDataPacket mediaDataPacket = mBuffer.read();
        // Null means the buffer's timed poll found nothing. Returning early keeps the last-packet
        // record unchanged.
        if (mediaDataPacket == null) {
            return null;
        }
        mediaDataPacket = handlePacket(mediaDataPacket);
        return mediaDataPacket;
    }

    /**
     * 处理读出的音频包
     */
    private MediaDataPacket handlePacket(MediaDataPacket mediaDataPacket) {
        // -1 marks that there is no previous read; it is set here at the start and again by clear.
        if (mLastReadingTime == -1) {
            mLastReadingTime = System.currentTimeMillis();
            mLastPacket = mediaDataPacket;
            return mediaDataPacket;
        }
        long currentTime = System.currentTimeMillis();
        // Gap in packet timestamp units from the last packet read; for example, 1040 minus 1000
        // gives 40.
        int lastFrameDelay = (int) ((long) mediaDataPacket.data.getTime_stamp() - mLastPacket.data.getTime_stamp());

        mLastReadingTime = System.currentTimeMillis();
        mLastPacket = mediaDataPacket;
        return mediaDataPacket;
    }

    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }

    /**
     * Resetting the last packet and the time makes the next read count as the first one.
     */
    public void clear() {
        mLastPacket = null;
        mLastReadingTime = -1;
        mBuffer.clear();
    }

    public int getBufferSize() {
        return mBuffer.size();
    }
}
