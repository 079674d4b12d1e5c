/*
 * Records video and audio into an MP4 file through native muxing calls, with producer callbacks
 * feeding bounded queues that two single-thread executors drain. start opens the native recording.
 * When width ≥ height it sets up a Java H.264 encoder (type 1), so queued YUV frames are encoded
 * and written; otherwise (type 2) queued native frame addresses are written directly. Producers
 * drop frames once a queue holds three. The worker loops run while the running flag is set, hold a
 * per-stream lock for each pass, and pad frames by comparing elapsed time with the frame interval.
 * stop clears the flag, closes the native file, then takes each lock to release the encoder and
 * clear its queue.
 */
package com.velravik.video.mp4;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.velravik.video.jni.Decoder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class Mp4Recorder implements Decoder.OnRecordFrameCallback {

    private static final String TAG = "Mp4Recorder";

    private long mp4Handler;
    private String mFilePath;
    private int mFps;
    private int mSampleRate;  //音频采样率
    private int mChannel; //音频通道
    private int mSampleBit; //音频量化位数
    private int mWidth;
    private int mHeight;
    /**
     * Each executor has one thread, so only one video and one audio worker runs at a time.
     */
    private ExecutorService videoEs;
    private ExecutorService audioEs;
    private Runnable mVideoRecordRunnable;
    private RecordAudioRunnable mAudioRecordRunnable;
    /**
     * Created on every start but configured and started only for type 1.
     */
    private MediaCodec mMediaCodec;

    public void setRecordFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setFps(int fps) {
        this.mFps = fps;
        // For example fps 30 gives 1000/30 = 33.3, truncated to 33 ms; fps 25 gives 40 ms; fps 0
        // gives Infinity, which the cast turns into Integer.MAX_VALUE.
        this.mFrameInterval = (int) (1000.0f / fps); //根据帧率得到相邻帧时间间隔(单位毫秒)
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setSampleRate(int audioSampleRate) {
        this.mSampleRate = audioSampleRate;
    }

    public void setChannel(int audioChannel) {
        this.mChannel = audioChannel;
    }

    public void setSampleBit(int audioSampleBit) {
        this.mSampleBit = audioSampleBit;
    }

    /**
     * The factory is static, so the counter is shared by all recorders and threads are named
     * Mp4Recorder#0, Mp4Recorder#1 and so on.
     */
    private static ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    native int startRecord(String filePath, int fps, int sampleRate, int channel, int depth, int width, int height);

    public native void stopRecord();

    public native int writeVideoData(int frameType, boolean keyFrame, ByteBuffer videoFrame, int size);

    /**
     * Used only for padding on the type 2 path, to write a frame again without a new address.
     */
    public native int writePreVideoData();

    public native int writeAudioData(byte[] audioFrame);

    /**
     * Each worker holds its lock for one whole loop pass, so stop can wait on it for the pass in
     * progress to finish.
     */
    private ReentrantLock mVideoLock = new ReentrantLock();
    private ReentrantLock mAudioLock = new ReentrantLock();

    /**
     * Capacity 3: offer returns false when full and the YUV frame is silently dropped.
     */
    private ArrayBlockingQueue<byte[]> mYuvVideoFrameCache = new ArrayBlockingQueue<>(3);

    /**
     * Holds native frame pointers; each queued pointer is later freed either by the worker after
     * writing it or by clearVideoCacheFrame.
     */
    private ArrayBlockingQueue<Long> mAddrVideoFrameAddrCache = new ArrayBlockingQueue<>(3);

    private ArrayBlockingQueue<byte[]> mAudioFrameCache = new ArrayBlockingQueue<>(3);

    private int mFrameInterval = 33;
    private volatile int count = 0;
    private int needTotalFrame;
    private boolean mIsRunning;
    private volatile int totalCount = 0;
    /**
     * Set only while zero, and stop does not reset it, so padding is measured from the first start
     * of this instance.
     */
    private volatile long firstFrameTime = 0;
    private volatile int recordedFrameCount = 0;

    public native int writeVideoDataAddr(int frameType, boolean keyFrame, long ptr);

    public native int freeVideoDataAddr(long ptr);

    /**
     * Returns 1 when the Java encoder was configured and 2 otherwise, including when any step
     * before recordType = 1 throws.
     */
    public int start() {
        int recordType = 2;
        try {
            mMediaCodec = MediaCodec.createEncoderByType("video/avc");
            startRecord(mFilePath, mFps, mSampleRate, mChannel, mSampleBit, mWidth, mHeight);
            // Landscape or square only: 1280x720 gives type 1, while 720x1280 stays type 2.
            if (mWidth >= mHeight) {
                MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
                // 5 Mbit/s variable bit rate, a key frame every second, baseline profile and
                // planar YUV420 input frames.
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 5 * 1000 * 1000);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                mMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mMediaCodec.start();
                recordType = 1;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // stop shuts down the executors and nulls the queues, so this rebuilds them and the same
        // recorder can start again.
        if (null == videoEs || videoEs.isShutdown()) {
            videoEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if (null == audioEs || audioEs.isShutdown()) {
            audioEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }
        if (null == mYuvVideoFrameCache) {
            mYuvVideoFrameCache = new ArrayBlockingQueue<>(3);
        }
        if (null == mAddrVideoFrameAddrCache) {
            mAddrVideoFrameAddrCache = new ArrayBlockingQueue<>(3);
        }
        if (null == mAudioFrameCache) {
            mAudioFrameCache = new ArrayBlockingQueue<>(3);
        }
        if (recordType == 1) {
            mVideoRecordRunnable = new RecordYuvVideoRunnable();
        } else {
            mVideoRecordRunnable = new RecordAddrVideoRunnable();
        }
        mAudioRecordRunnable = new RecordAudioRunnable();
        if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
        }
        // The flag must be true before the runnables start, or their while loops would exit at
        // once.
        setIsRunning(true);
        videoEs.execute(mVideoRecordRunnable);
        audioEs.execute(mAudioRecordRunnable);
        count = 0;
        return recordType;
    }

    /**
     * Order matters: clearing the flag ends the worker loops after their current pass, and the
     * native file is closed before the encoder is released.
     */
    public void stop() {
        setIsRunning(false);
        stopRecord();
        boolean videoLocked = false;
        try {
            // The lock result is checked: if the wait times out, the encoder is not released and
            // no unlock is done.
            videoLocked = mVideoLock.tryLock(3, TimeUnit.SECONDS);
            if (videoLocked) {
                try{
                    mMediaCodec.stop();
                    mMediaCodec.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // shutdown accepts no new tasks but lets a running loop finish its pass.
            if (null != videoEs) videoEs.shutdown();
            mVideoRecordRunnable = null;
            // Queues are set to null here; a new start recreates them.
            clearVideoCacheFrame();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (videoLocked) mVideoLock.unlock();
        }
        boolean audioLocked = false;
        try {
            // Shutdown and clearing happen whether or not the lock was obtained; only the unlock
            // depends on it.
            audioLocked = mAudioLock.tryLock(3, TimeUnit.SECONDS);
            if (null != audioEs) audioEs.shutdown();
            mAudioRecordRunnable = null;
            clearAudioCacheFrame();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (audioLocked) mAudioLock.unlock();
        }
    }

    private void clearAudioCacheFrame() {
        if (null != mAudioFrameCache) {
            mAudioFrameCache.clear();
            mAudioFrameCache = null;
        }
    }

    /**
     * Queued native pointers are freed one by one before the queue is dropped, since no worker
     * will poll them again.
     */
    private void clearVideoCacheFrame() {
        if (null != mYuvVideoFrameCache) {
            mYuvVideoFrameCache.clear();
            mYuvVideoFrameCache = null;
        }
        if (null != mAddrVideoFrameAddrCache) {
            Iterator<Long> it = mAddrVideoFrameAddrCache.iterator();
            while (it.hasNext()) {
                Long ptr = it.next();
                freeVideoDataAddr(ptr);
            }
            mAddrVideoFrameAddrCache.clear();
            mAddrVideoFrameAddrCache = null;
        }
    }

    public void setIsRunning(boolean run) {
        mIsRunning = run;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * 写入视频原始文件
     *
     * @param width
     * @param height
     * @param yuvVideoFrame
     * @return
     */
    public int writeVideo(int width, int height, byte[] yuvVideoFrame) {
        // Counted before the running check, so dropped frames are counted too; 1 is returned
        // whether the frame was queued, dropped as overflow or ignored.
        ++totalCount;
        if (!isRunning()) {
            return 1;
        }
        if (null != mYuvVideoFrameCache) {
            try {
                mYuvVideoFrameCache.offer(yuvVideoFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    @Override
    public void onRecordFrameCallback(int width, int height, byte[] yuvVideoFrame) {
        ++totalCount;
        if (!isRunning()) {
            return;
        }
        if (null != mYuvVideoFrameCache) {
            try {
                mYuvVideoFrameCache.offer(yuvVideoFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every pointer is either queued for the worker or freed here: when not running, when the
     * queue is gone or when the queue is full.
     */
    @Override
    public void onRecordFrameCallback(long ptr) {
        ++totalCount;
        if (!isRunning()) {
            freeVideoDataAddr(ptr);
            return;
        }
        // A local copy is used because stop may null the field between the check and the offer.
        ArrayBlockingQueue<Long> cache = mAddrVideoFrameAddrCache;
        if (null != cache) {
            try {
                if (!cache.offer(ptr)) {
                    freeVideoDataAddr(ptr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            freeVideoDataAddr(ptr);
        }
    }

    @Override
    public int onRecordAudioFrameCallback(byte[] audioFrame) {

        // A null frame gives -1; while stopped the frame is ignored but 1 is still returned.
        if (null == audioFrame) {
            return -1;
        }

        if (!isRunning()) {
            return 1;
        }

        if (null != mAudioFrameCache) {
            try {
                mAudioFrameCache.offer(audioFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 1;
    }

    /**
     * Last frame handed to the encoder; padding encodes it again, and while it is null offerData
     * returns without encoding.
     */
    byte[] preYuvBuf;

    class RecordYuvVideoRunnable implements Runnable {

        @Override
        public void run() {
            // The 5 ms poll timeout lets the loop recheck the flag and padding even when no frames
            // arrive.
            while (isRunning()) {
                mVideoLock.lock();
                try {
                    byte[] videoFrame = mYuvVideoFrameCache.poll(5, TimeUnit.MILLISECONDS);
                    if (null != videoFrame) {
                        preYuvBuf = videoFrame;
                        offerData(preYuvBuf);
                    }
                    // For example, at 40 ms per frame and 1000 ms elapsed, 25 frames are needed;
                    // if 22 were recorded, the last frame is encoded 3 more times.
                    int lostFrameCount = calLostFrameCount();
                    for (int i = 0; i < lostFrameCount; ++i) {
                        // 补帧：重复编码上一帧
                        Thread.sleep(1);
                        offerData(preYuvBuf);
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep or an encoder error, clears
                    // the shared flag, so the audio loop ends too.
                    setIsRunning(false);
                } finally {
                    mVideoLock.unlock();
                }
            }
        }
    }

    ByteBuffer ppsData;

    /**
     * Waits without limit for an input buffer, queues the frame, then drains whatever output is
     * already ready; output that is not ready yet is collected on a later call.
     */
    public void offerData(byte[] data) {

        if (data == null) {
            return;
        }

        int index = mMediaCodec.dequeueInputBuffer(-1);
        if (index >= 0) {
            final ByteBuffer inputBuffer = mMediaCodec.getInputBuffers()[index];
            inputBuffer.clear();
            // put throws BufferOverflowException when the frame exceeds the input buffer; in the
            // worker that ends recording.
            inputBuffer.put(data);
            // Presentation time and flags are both 0; timing in the file comes from the native
            // writer.
            mMediaCodec.queueInputBuffer(index, 0, data.length, 0, 0);
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        while (outIndex >= 0) {

            final ByteBuffer outBuffer = mMediaCodec.getOutputBuffers()[outIndex];
            // The first output is taken as codec config; it is written only if it starts with a
            // 3- or 4-byte start code and an SPS NAL header (type 7, e.g. 0x67 or 0x27).
            if (ppsData == null) {
                // The first output is copied out; if it is not an SPS, ppsData stays null and the
                // next output is tested the same way.
                pps = new byte[bufferInfo.size];
                outBuffer.get(pps);
                // For 00 00 01 67 the header sits at index 3; for 00 00 00 01 67 it sits at index
                // 4; 0x67 & 0x1f = 7.
                int nalHeader = pps[2] == 0x01 ? 3 : 4;
                if (pps[0] == 0x00 && pps[1] == 0x00 && (nalHeader == 3 || pps[2] == 0x00 && pps[3] == 0x01) && (pps[nalHeader] & 0x1f) == 7) {
                    // Kept in a direct buffer so it can be written again before later key frames.
                    ppsData = ByteBuffer.allocateDirect(bufferInfo.size);
                    ppsData.put(pps);
                    ppsData.position(0);
                    writeVideoData(1, true, ppsData, ppsData.capacity());
                }
            } else {
                // Rewound so the native writer reads the frame from its start for bufferInfo.size
                // bytes.
                outBuffer.position(0);
                // The first frame after the config goes out without a repeated config, since the
                // config was just written.
                if (!this.hasWriteFirstIFrame) {
                    hasWriteFirstIFrame = true;
                } else {
                    // Before each later output whose NAL header after its 3- or 4-byte start code
                    // is an IDR slice (type 5, e.g. 0x65 or 0x25), the stored config is written
                    // again, so each key frame has its parameter sets.
                    if ((outBuffer.get(outBuffer.get(2) == 0x01 ? 3 : 4) & 0x1f) == 5) {
                        writeVideoData(1, true, ppsData, ppsData.capacity());
                    }
                }
                // Only outputs after the config are counted, so recordedFrameCount tracks encoder
                // outputs, not input frames.
                writeVideoData(1, true, outBuffer, bufferInfo.size);
                //record total write frames count
                increaseRecordedFrame();
            }
            // The buffer goes back to the codec only after the native write has read it.
            mMediaCodec.releaseOutputBuffer(outIndex, false);
            outIndex = mMediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    private void increaseRecordedFrame() {
        ++recordedFrameCount;
    }

    private int getRecordedFrameCount() {
        return recordedFrameCount;
    }

    /**
     * Writes each native frame address as frame type 2 and frees it right away; padding repeats
     * the previous frame natively instead of using a stored buffer.
     */
    class RecordAddrVideoRunnable implements Runnable {

        @Override
        public void run() {
            while (isRunning()) {
                mVideoLock.lock();
                try {
                    Long ptr = mAddrVideoFrameAddrCache.poll(5, TimeUnit.MILLISECONDS);
                    if (null != ptr) {
                        writeVideoDataAddr(2, true, ptr);
                        ++count;
                        freeVideoDataAddr(ptr);
                        //record total write frames count
                        increaseRecordedFrame();
                        // Padding runs after a written frame and also on an empty poll, so gaps in
                        // input still fill up to the time-based count.
                        int lostFrameCount = calLostFrameCount();
                        for (int i = 0; i < lostFrameCount; ++i) {
                            // The 2 ms sleep spaces out repeated writes; an interrupt here is
                            // caught below and stops recording.
                            Thread.sleep(2);
                            writePreVideoData();
                            ++count;
                            //record total write frames count
                            increaseRecordedFrame();
                        }
                    } else {
                        int lostFrameCount = calLostFrameCount();
                        for (int i = 0; i < lostFrameCount; ++i) {
                            Thread.sleep(2);
                            writePreVideoData();
                            ++count;
                            //record total write frames count
                            increaseRecordedFrame();
                        }
                    }
                } catch (Exception e) {
                    setIsRunning(false);
                } finally {
                    mVideoLock.unlock();
                }
            }
        }
    }

    /**
     * Writes each polled audio frame as it is; audio gets no padding.
     */
    class RecordAudioRunnable implements Runnable {

        @Override
        public void run() {
            while (isRunning()) {
                mAudioLock.lock();
                try {
                    byte[] audioFrame = mAudioFrameCache.poll(5, TimeUnit.MILLISECONDS);
                    if (null != audioFrame) {
                        writeAudioData(audioFrame);
                    }
                } catch (Exception e) {
                    setIsRunning(false);
                } finally {
                    mAudioLock.unlock();
                }
            }
        }
    }

    /**
     * Returns 0 before any start. The result can be negative when more frames were written than
     * elapsed time needs, and the callers' loops then run zero times.
     */
    private int calLostFrameCount() {
        if (firstFrameTime == 0) {
            return 0;
        }
        long currentTime = System.currentTimeMillis();
        // 实际上需要写入的视频帧数
        needTotalFrame = (int) ((float) (currentTime - firstFrameTime) / (float) mFrameInterval);

        // 实际需要补的帧数
        int lostFrame = needTotalFrame - getRecordedFrameCount();

        // For example 100 ms elapsed at 33 ms per frame gives 100/33 = 3.03, truncated to 3
        // needed; with 2 recorded this returns 1.
        return lostFrame;
    }

    /**
     * Holds the raw bytes of the last output tested as config; ppsData keeps the accepted copy.
     */
    byte[] pps = null;
    /**
     * Becomes true after the first frame following the config, after which IDR frames are preceded
     * by the config.
     */
    private boolean hasWriteFirstIFrame = false;

}
