/*
 * Receives audio/video frames from a producer through sendVideoData, buffers them in a bounded
 * blocking queue, and hands them one by one to a DistributeCallback on a single worker thread
 * started by start(). While filling the queue, sendVideoData can drop frames until the next key
 * frame so the queue never stays full, and it feeds each accepted timestamp to a
 * FrameRateCalculateHelper for getVideoFps. The worker loop in run() honours pause/resume, an
 * optional pre-buffer threshold, optional real-time pacing from frame timestamps, and an
 * end-of-data signal. stop() ends the loop, releases the callback and clears the queue and rate
 * window.
 */
package com.velravik.video.controller;

import android.os.SystemClock;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.video.callback.DistributeCallback;
import com.velravik.video.callback.OnRecordCmdCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DistributeController implements Runnable {

    private static final String TAG = DistributeController.class.getSimpleName();

    /**
     * Shared by every instance, so worker threads are named TAG#0, TAG#1 and so on in creation
     * order across all controllers.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {

        AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
            return thread;
        }

    };

    private String mDeviceId;

    private DistributeCallback mCallback;

    private OnRecordCmdCallback mOnRecordCmdCallback;

    /**
     * Created on the first sendVideoData call, so its capacity is the mMaxSize in force then; a
     * later setMaxSize changes only the drop threshold compared against size().
     */
    private BlockingQueue<AvData> mCacheQueue;

    private FrameRateCalculateHelper mFrameRateCalculateHelper;

    private boolean mLimitSpeed = false;

    private int mChannel;

    /**
     * When true, the worker waits until the queue holds at least mCacheFrameSize frames before
     * distributing, and starts waiting again each time the queue empties.
     */
    private boolean mUseBufferCache = false;

    private int mCacheFrameSize = 0;

    private int mMaxSize = 80;

    private ExecutorService mExecutor;

    /**
     * Frame and wall-clock timestamps of the last paced frame; zero means pacing restarts from the
     * next frame without sleeping.
     */
    private long preFrameTimeStamp = 0l;

    private long preSystemTimeStamp = 0l;

    private Object mPauseLock = new Object();

    private final Object mCallbackLock = new Object();

    private boolean mDropMode = false;

    /**
     * When true, sendVideoData never drops and put() blocks the producer while the queue is full.
     */
    private boolean mNeverNotDrop = false;

    private volatile boolean mIsPausing = false;

    private volatile boolean mIsRunning;

    private boolean mIsFirst = true;

    private boolean mIsCaching = false;

    private boolean mIsDataEnd = false;

    private OnCloudRecordPlaybackStateListener playbackStateListener;

    /**
     * @param mChannel 通道号
     */
    public DistributeController(String deviceId, int mChannel) {
        this.mDeviceId = deviceId;
        this.mChannel = mChannel;
        // Keeps a window of the last 50 timestamps and falls back to 15 fps while there are too
        // few.
        mFrameRateCalculateHelper = new FrameRateCalculateHelper(mChannel,
                50, FrameRateCalculateHelper.DEFAULT_FRAME_RATE);
    }

    public void pause() {
        mIsPausing = true;
    }

    /**
     * Clearing the pacing anchors keeps the paused interval from being counted against the next
     * frame's timing.
     */
    public void resume() {
        mIsPausing = false;
        preFrameTimeStamp = 0l;
        preSystemTimeStamp = 0l;
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
    }

    public void setNeverNotDrop(boolean mNeverNotDrop) {
        this.mNeverNotDrop = mNeverNotDrop;
    }

    public void setDistributeCallback(DistributeCallback callback) {
        this.mCallback = callback;
    }

    public void setOnRecordCmdCallback(OnRecordCmdCallback onRecordCmdCallback) {
        this.mOnRecordCmdCallback = onRecordCmdCallback;
    }

    public OnRecordCmdCallback getOnRecordCmdCallback() {
        return mOnRecordCmdCallback;
    }

    public void setIslimitSpeed(boolean isLimitSpeed) {
        this.mLimitSpeed = isLimitSpeed;
    }

    public boolean isLimitSpeed() {
        return this.mLimitSpeed;
    }

    public boolean isDropMode() {
        return mDropMode;
    }

    public void setDropMode(boolean mDropMode) {
        this.mDropMode = mDropMode;
    }

    public boolean isDataEnd() {
        return mIsDataEnd;
    }

    public void setDataEnd(boolean isDataEnd, OnCloudRecordPlaybackStateListener listener) {
        this.mIsDataEnd = isDataEnd;
        this.playbackStateListener = listener;
    }

    public void setUseBufferCache(boolean isUseCache) {
        this.mUseBufferCache = isUseCache;
    }

    public boolean isUseBufferCache() {
        return this.mUseBufferCache;
    }

    public void setCacheFrameSize(int cacheFrameSize) {
        this.mCacheFrameSize = cacheFrameSize;
    }

    public int getCacheFrameSize() {
        return this.mCacheFrameSize;
    }

    public void setMaxSize(int size) {
        this.mMaxSize = size;
    }

    public boolean isRunning() {
        return this.mIsRunning;
    }

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    /**
     * In drop mode, frames are discarded until a key frame arrives while the queue holds fewer
     * than 2 frames; that frame is queued and normal mode resumes.
     */
    public void sendVideoData(AvData avFrame) {
        if (mCacheQueue == null) {
            mCacheQueue = new ArrayBlockingQueue<AvData>(mMaxSize);
        }

        try {
            if (mIsFirst) {
                mIsFirst = false;
            }
            if (mNeverNotDrop) {
                mCacheQueue.put(avFrame);
                mFrameRateCalculateHelper.offer(avFrame.getTime_stamp());
            } else {
                // The frame that finds the queue full is itself discarded, not queued.
                if (mCacheQueue.size() == mMaxSize) {
                    setDropMode(true);
                } else if (isDropMode()) {
                    // Marks the frame as key from its NAL header first, so frames the source did
                    // not flag can still end drop mode.
                    adjustKeyFrame(avFrame);
                    if (avFrame.getKey_frame() == 1) {
                        // For example, with capacity 80, a key frame arriving while 5 frames are
                        // still queued is dropped, and the next one is accepted only once the
                        // worker has drained the queue to 0 or 1.
                        if (mCacheQueue.size() < 2) {
                            mCacheQueue.put(avFrame);
                            setDropMode(false);
                            mFrameRateCalculateHelper.offer(avFrame.getTime_stamp());
                        }
                    }
                } else {
                    mCacheQueue.put(avFrame);
                    mFrameRateCalculateHelper.offer(avFrame.getTime_stamp());
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过mFrameRateCalculateHelper获取视频帧率
     */
    public int getVideoFps() {
        if (mFrameRateCalculateHelper != null) {
            return mFrameRateCalculateHelper.getFrameRate();
        }

        return FrameRateCalculateHelper.DEFAULT_FRAME_RATE;
    }

    /**
     * Setting mIsCaching makes the worker fill to the buffer threshold again before distributing;
     * a shut-down executor is replaced so the controller can be restarted.
     */
    public void start() {
        mIsCaching = true;
        if (!isRunning()) {
            if (mExecutor == null || mExecutor.isShutdown()) {
                mExecutor = Executors.newFixedThreadPool(1, THREADFACTORY);
            }
            setIsRunning(true);
            mExecutor.execute(this);
        }
    }

    public void stop() {
        if (isRunning()) {
            // Wakes a worker blocked in the pause wait so it can see that running is false and
            // leave the loop.
            resume();
            setIsRunning(false);
            if (mExecutor != null) {
                mExecutor.shutdown();
            }
        }
        // Held while the worker calls onDistributeAvData, so release() never runs in the middle of
        // a delivery and no delivery follows it.
        synchronized (mCallbackLock) {
            if (mCallback != null) {
                mCallback.release();
            }
            mCallback = null;
        }
        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }
        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }

    public AvData adjustKeyFrame(AvData avFrame) {
        if (avFrame.getData_code() == DataCode.H264) {
            // Byte 4 follows a 4-byte start code; its low five bits are the H.264 NAL unit type,
            // and any type other than 1 (non-IDR slice) is flagged as a key frame.
            byte b = avFrame.getData()[4];
            if ((b & 0x1F) != 1) {
                avFrame.setKey_frame(1);
            }
        } else if (avFrame.getData_code() == DataCode.H265) {
            if (avFrame.getKey_frame() == 1) {
                return avFrame;
            }
            // Bits 1 to 6 hold the H.265 NAL unit type; type 32 is the video parameter set, which
            // leads a key frame.
            if (((avFrame.getData()[4] & 0x7E) >> 1) == 32) {
                avFrame.setKey_frame(1);
            }
        }

        return avFrame;
    }

    /**
     * Relabels the HiSilicon H.265 code as plain H.265 before the frame reaches the callback.
     */
    public AvData adjustDataCode(AvData avFrame) {
        if (avFrame.getData_code() == DataCode.H265_HISILICON) {
            avFrame.setData_code(DataCode.H265);
        }
        return avFrame;
    }

    private long mPreDistributeTime = 0;
    private long sleepControlCount = 0;

    @Override
    public void run() {
        while (isRunning()) {
            if (mCacheQueue != null) {
                // Playback ends only after every queued frame has been delivered; the listener is
                // told once and the loop exits, leaving the executor running.
                if (isDataEnd() && mCacheQueue.size() <= 0) {
                    if (playbackStateListener != null) {
                        playbackStateListener.onPlaybackEnd();
                    }
                    setIsRunning(false);
                    return;
                }
                // Loops straight back without sleeping until the queue reaches the pre-buffer
                // threshold.
                if (isUseBufferCache() && (mCacheQueue.size() < getCacheFrameSize() && mIsCaching)) {
                    continue;
                }
                if (isUseBufferCache() && (mCacheQueue.size() >= getCacheFrameSize())) {
                    mIsCaching = false;
                }

                synchronized (mPauseLock) {
                    // Loop guards against spurious wakeups; resume() clears the flag before
                    // notifying.
                    while (mIsPausing) {
                        try {
                            mPauseLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // The timeout lets the loop recheck running, data end and the buffer state at
                    // least every 300 ms when no frames arrive.
                    AvData data = mCacheQueue.poll(300, TimeUnit.MILLISECONDS);
                    if (data != null) {
                        adjustDataCode(data);
                        if (isLimitSpeed()) {
                            if (preSystemTimeStamp == 0l) {
                                preFrameTimeStamp = data.getTime_stamp();
                                preSystemTimeStamp = System.currentTimeMillis();
                            } else {
                                long curSystemTimeStamp = System.currentTimeMillis();
                                // Sleeps only for the part of the frame gap not yet spent, e.g.
                                // stamps 1000 then 1040 with 15 ms elapsed gives 25 ms, or 24 on
                                // even counts; gaps over 2000 ms or stamps that go backwards get
                                // no sleep.
                                if (data.getTime_stamp() >= preFrameTimeStamp) {
                                    long frameDiff = data.getTime_stamp() - preFrameTimeStamp;
                                    long systemTimeDiff = curSystemTimeStamp - preSystemTimeStamp;

                                    if (systemTimeDiff < frameDiff && frameDiff <= 2000) {
                                        long sleepTime = frameDiff - systemTimeDiff;
                                        // Subtracting 1 ms on every other frame offsets time lost
                                        // to the loop itself, so pacing does not drift slower than
                                        // the stamps.
                                        sleepTime = sleepControlCount % 2 == 0 ? sleepTime - 1 : sleepTime - 0;
                                        sleepTime = sleepTime >= 0 ? sleepTime : 0;

                                        SystemClock.sleep(sleepTime);
                                    }
                                }
                                preFrameTimeStamp = data.getTime_stamp();
                                preSystemTimeStamp = System.currentTimeMillis();
                                sleepControlCount++;
                            }
                        }
                        synchronized (mCallbackLock) {
                            if (mCallback != null) {
                                mCallback.onDistributeAvData(mDeviceId, data);
                                mPreDistributeTime = System.currentTimeMillis();
                            }
                        }
                    }

                    // Once the queue drains, buffering starts again before the next frame is
                    // distributed.
                    if (isUseBufferCache() && mCacheQueue.size() <= 0) {
                        mIsCaching = true;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs when the loop leaves by stop(), not on the data-end return above.
        if (mCacheQueue != null) {
            mCacheQueue.clear();
        }

        if (mFrameRateCalculateHelper != null) {
            mFrameRateCalculateHelper.clear();
        }
    }
}
