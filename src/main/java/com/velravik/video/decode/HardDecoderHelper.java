/*
 * Decodes one channel's H.265 packets with the platform MediaCodec on a single worker thread.
 * onDistributeAvData queues packets; run() copies each one into a codec input buffer, checks once
 * without waiting for an output buffer, and passes any output to OnDecodedDataCallback.
 * initDecode() must create the codec before packets are useful, because the worker discards
 * packets while mediaCodec is null. stop() clears the queue and adds a gentle-interrupt marker,
 * after which the worker leaves its loop and stops and releases the codec.
 */
package com.velravik.video.decode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.util.LogTool;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnDecodedDataCallback;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HardDecoderHelper implements Runnable, DistributeCallback {
    /**
     * Uses DecoderHelper's simple name, so worker threads of both classes carry the
     * "DecoderHelper#" prefix, each class with its own counter.
     */
    private static final String TAG = DecoderHelper.class.getSimpleName();
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable r) {
           return new Thread(r,TAG+"#"+mThreadCount.getAndIncrement());
        }
    };
    private static final int DEFAULT_SIZE = 4;
    private ArrayBlockingQueue<AvData> mBlockingQueue;
    private ExecutorService es;
    private OnDecodedDataCallback mDecodedDataCallback;
    private volatile boolean mIsRunning;
    private Context mContext;
    private int mChannelNo;

    private volatile boolean mIsStarted = false;

    //解码器
    private MediaCodec mediaCodec;

    boolean needMaxCache;

    public void initDecode() {

        try {
            // The codec expects 1920x1080 at 2.5 Mbit/s and 20 fps with planar YUV420 output. No
            // Surface is given, so decoded frames come back in ByteBuffers. If creation throws,
            // mediaCodec keeps its previous value.
            mediaCodec = MediaCodec.createDecoderByType("video/hevc");
            MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/hevc",1920,1080);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2500000);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 20);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
            mediaCodec.configure(mediaFormat,null,null,0);
            mediaCodec.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * The queue is recreated on every call, sized 4 or 12 by needMaxCache, so that flag must be
     * set before start().
     */
    public void start() {
        mIsStarted = true;
        if (es == null || es.isShutdown()) {
            es = Executors.newSingleThreadExecutor(THREADFACTORY);
        }

        if(needMaxCache){
            this.mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE * 3);
        }else {
            this.mBlockingQueue = new ArrayBlockingQueue<>(DEFAULT_SIZE);
        }

        setIsRunning(true);
        es.execute(this);
    }

    /**
     * Set by start(); stop() in this class does not clear it.
     */
    public boolean isStarted() {
        return this.mIsStarted;
    }

    public void stop() {
        // Clearing before the put leaves room for the marker, and mLock keeps onDistributeAvData
        // from refilling the queue in between.
        synchronized (mLock){
            if (this.mBlockingQueue != null) {
                this.mBlockingQueue.clear();
            }
            try {
                AvData data = new AvData();
                data.setGentleInterrupt();
                if (this.mBlockingQueue != null) this.mBlockingQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (es != null) {
            es.shutdown();
        }
    }

    public void setOnDecodedDataCallback(OnDecodedDataCallback callback) {
        this.mDecodedDataCallback = callback;
    }

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }


    public boolean isRunning() {
        return this.mIsRunning;
    }

    @Override
    public void run() {

        // A single BufferInfo is reused, and dequeueOutputBuffer refills it on each poll.
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while(isRunning()){
            try {
                AvData data = this.mBlockingQueue.take();
                if (data.isGentleInterrupt()) {
                    setIsRunning(false);
                    continue;
                }

                if (data == null || mediaCodec == null) {
                    continue;
                }

                // A zero timeout returns at once. A negative index means no input buffer is free,
                // and the packet is dropped.
                int index = mediaCodec.dequeueInputBuffer(0);
                LogTool.e("hwdec","dequeueInputBuffer index = "+index);
                if (index >= 0) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
                    if(inputBuffer == null){
                        LogTool.e("hwdec","inputBuffer = null");
                        continue;
                    }

                    inputBuffer.clear();
                    inputBuffer.put(data.getData(),0,data.getSize());
                    // The presentation time, a microsecond field, is filled from the wall clock in
                    // milliseconds rather than the packet timestamp.
                    mediaCodec.queueInputBuffer(index,0,data.getSize(),System.currentTimeMillis(),0);

                    // Only one non-blocking output poll is made per input. Negative results, such
                    // as no output yet or a format change, are ignored, so a decoded frame may be
                    // picked up only after a later packet.
                    int outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo,0);
                    LogTool.e("hwdec","dequeueOutputBuffer index = "+outIndex);
                    ByteBuffer outBuffer;
                    if (outIndex >= 0) {
                        int size = bufferInfo.size;
                        outBuffer = mediaCodec.getOutputBuffer(outIndex);

                        LogTool.e("hwdec","out index size = "+size);
                        if (this.mDecodedDataCallback != null) {
                            // Always reports H265 and output type 2, with the size taken from the
                            // codec's output format. outBuffer is valid only until
                            // releaseOutputBuffer, so the callback must use or copy it before
                            // returning.
                            MediaFormat outFormat = mediaCodec.getOutputFormat(outIndex);
                            this.mDecodedDataCallback.onDecodedData(mChannelNo, data.getTime_stamp(), DataCode.H265.intVal(), 2, outBuffer, outFormat.getInteger(MediaFormat.KEY_WIDTH), outFormat.getInteger(MediaFormat.KEY_HEIGHT));
                        }
                        // Passing false returns the buffer to the codec without rendering, since
                        // no Surface is configured.
                        mediaCodec.releaseOutputBuffer(outIndex, false);
                    }
                }

            } catch (InterruptedException e) {
                // The exception is caught inside the loop, so the loop keeps running while
                // mIsRunning stays true.
                e.printStackTrace();
            }
        }
        // The codec is stopped and released on the worker thread, after its last use.
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }
    }


    @Override
    public void onDistributeAvData(String sn, AvData avData) {
        synchronized (mLock){
            if (this.mBlockingQueue != null) {
                try {
                    // A full queue is waited out on mLock, which releases it, so stop() can still
                    // take the lock to clear the queue and add its marker.
                    while (!this.mBlockingQueue.offer(avData)) {
                        mLock.wait(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        stop();
    }

    /**
     * Guards the queue for onDistributeAvData and stop(), and serves as the monitor for the wait
     * in onDistributeAvData.
     */
    private final Object mLock = new Object();
}
