/*
 * Records video and audio into an MP4 file through native calls, acting as the decoder's frame
 * callback. Video arrives as native buffer addresses and audio as byte arrays; each callback puts
 * its frame in a three-slot bounded queue, and a separate single-thread executor per stream drains
 * that queue into the native writer. The video worker also pads the file by repeating the previous
 * frame whenever fewer frames have been written than the time since firstFrameTime calls for at
 * mFrameInterval. Setters must run before start, which begins the native recording; stop clears
 * the running flag, ends native recording, then empties the queues under the per-stream locks.
 */
package com.velravik.video.mp4;

import com.velravik.sdk.device.util.LogTool;
import com.velravik.video.jni.Decoder;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class Mp4Recorder22 implements Decoder.OnRecordFrameCallback {
    private static final String TAG = Mp4Recorder22.class.getSimpleName();
    private String mFilePath;
    /**
     * Passed unchanged to startRecord, so they must be set before start.
     */
    private int mFps,mSampleRate, mChannel, mSampleBit;
    public void setRecordFilePath(String path) {
        this.mFilePath = path;
    }

    public void setFps(int fps) {
        this.mFps = fps;

        this.mFps = 20;
        // The interval in ms is 1000 divided by mFps, truncated: with mFps at 20 this gives 50,
        // which calLostFrameCount uses to turn elapsed time into an expected frame count.
        mFrameInterval = (int) (1000 / (float)mFps); //25fps假如只有25帧,那么平均分配时间应该是40mS
    }

    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    public void setChannel(int channel) {
        this.mChannel = channel;
    }

    public void setSampleBit(int sampleBit) {
        this.mSampleBit = sampleBit;
    }

    /**
     * Held by the video worker for each poll-and-write pass and by stop while it frees and nulls
     * the video queue, so the queue is never cleared in the middle of a write.
     */
    private ReentrantLock mVideoLock = new ReentrantLock();

    private ReentrantLock mAudioLock = new ReentrantLock();

    /**
     * Each queued native address must reach freeVideoDataAddr exactly once; with capacity 3,
     * further frames are freed at once by the callback instead of queued.
     */
    private ArrayBlockingQueue<Long> mVideoFrameAddrCache = new ArrayBlockingQueue<Long>(3);
    private ArrayBlockingQueue<byte[]> mAudioFrameCache = new ArrayBlockingQueue<byte[]>(3);

    private ExecutorService videoEs;
    private ExecutorService audioEs;

    /**
     * Shared by all instances, so thread numbers keep rising across both streams and every start.
     */
    private static ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger();

        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };

    /**
     * Both callbacks and both worker loops check this flag; a worker that hits an exception clears
     * it, which also stops the other worker and makes the callbacks drop frames.
     */
    private boolean mIsRunning;



    /*************************************mp4录制模块***************************************/
    private volatile long firstFrameTime;  //录制开始的时间戳

    private volatile int count=0; //写入mp4的帧数
    private volatile int totalCount = 0; //回调出来的帧数
    private int mFrameInterval = 33;//帧间隔时间
    private int needTotalFrame;//理论上需要的总帧数(处理帧率不稳定)

    private volatile int recordedFrameCount = 0; //已经录制的帧数

    private void increaseRecordedFrame(){
        recordedFrameCount++;
    }

    private int getRecordedFrameCount(){return recordedFrameCount;}

    private int calLostFrameCount() {

        // If 1000 ms have passed at a 50 ms interval, 20 frames are expected; with 17 recorded
        // this returns 3, and a negative result makes the padding loops run zero times.
        needTotalFrame = (int) (((float) (System.currentTimeMillis() - firstFrameTime)) / (float) mFrameInterval);
        return needTotalFrame - getRecordedFrameCount();
    }


    private int mp4Handler;//mp4录像回话句柄
    native int startRecord(String filename, int fps, int audiorate, int channels, int audiobit);

    public native int writeVideoData(int chn, boolean flag, ByteBuffer yuv, int length);
    public native int writeVideoDataAddr(int chn, boolean flag, long addr);
    public native int freeVideoDataAddr(long addr);

    public native int writePreVideoData();



    public native int writeAudioData(byte[] data);

    public native void stopRecord();

    public int start() {

        // Executors are recreated only when absent or shut down, so start can follow stop on the
        // same object.
        if (videoEs == null || videoEs.isShutdown())
            videoEs = Executors.newSingleThreadExecutor(THREADFACTORY);

        if (audioEs == null || audioEs.isShutdown()) {
            audioEs = Executors.newSingleThreadExecutor(THREADFACTORY);
        }

        // stop nulls both queues, so a restart needs fresh ones.
        if (mVideoFrameAddrCache == null) {
            mVideoFrameAddrCache = new ArrayBlockingQueue<Long>(3);
        }

        if (mAudioFrameCache == null) {
            mAudioFrameCache = new ArrayBlockingQueue<byte[]>(3);
        }

        mVideoRecordRunnable = new RecordVideoRunnable();

        mAudioRecordRunnable = new RecordAudioRunnable();

        // The flag must be set before the workers are submitted, otherwise their while loops would
        // exit at once.
        setIsRunning(true);

        videoEs.execute(mVideoRecordRunnable);
        audioEs.execute(mAudioRecordRunnable);

        // Only the first start sets the base time and stop never resets it, so after a restart
        // padding is measured from the original start.
        if (firstFrameTime == 0) {
            firstFrameTime = System.currentTimeMillis();
        }
        count = 0;

        // The workers are already polling when the native recording begins; its result is returned
        // to the caller.
        return startRecord(mFilePath, mFps, mSampleRate, mChannel, mSampleBit);
    }

    public void stop() {
        LogTool.e("dwj890", "record total Frame = " + count);
        // Clearing the flag first lets the worker loops end and makes callbacks free frames
        // instead of queueing them.
        setIsRunning(false);
        stopRecord();

        // Taking the lock waits for the video worker's current pass to finish before its queue is
        // freed and nulled.
        mVideoLock.lock();
        try {
            if (videoEs != null) {
                videoEs.shutdown();
            }

            mVideoRecordRunnable = null;

            clearVideoCacheFrame();
        } finally {
            mVideoLock.unlock();
        }

        mAudioLock.lock();
        try {
            if (audioEs != null) {
                audioEs.shutdown();
            }

            mAudioRecordRunnable = null;

            clearAudioCacheFrame();
        } finally {
            mAudioLock.unlock();
        }
    }

    private void clearAudioCacheFrame() {
        if (mAudioFrameCache != null) {
            mAudioFrameCache.clear();
            // Setting the queue to null makes the callbacks ignore later frames; a new start
            // recreates it.
            mAudioFrameCache = null;
        }
    }

    private void clearVideoCacheFrame() {
        if (mVideoFrameAddrCache != null) {
            // Each queued address still owns a native buffer, so it is freed before the queue is
            // dropped.
            for (Long addr : mVideoFrameAddrCache) {
                freeVideoDataAddr(addr);
            }
            mVideoFrameAddrCache.clear();
            mVideoFrameAddrCache = null;
        }
    }

    public void setIsRunning(boolean flag) {
        this.mIsRunning = flag;
    }

    public boolean isRunning() {
        return this.mIsRunning;
    }


    /**
     * Byte-array frames are ignored; video comes through the address overload and audio through
     * onRecordAudioFrameCallback.
     */
    @Override
    public void onRecordFrameCallback(int mediaType, int streamType, byte[] data) {

    }

    @Override
    public void onRecordFrameCallback(long addr) {
        totalCount++;
        // Copied to a local so a concurrent stop nulling the field cannot cause a null dereference
        // between the check and the offer.
        ArrayBlockingQueue<Long> cache = mVideoFrameAddrCache;
        // Every address is either queued or freed here, whether recording is stopped or the queue
        // is full.
        if (isRunning() && cache != null) {
            try {
                boolean isOffer = cache.offer(addr);
                if (!isOffer){ //入队列，失败
                    //缓存满了, 丢弃这一帧并释放
                    freeVideoDataAddr(addr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            freeVideoDataAddr(addr);
        }
    }



    private RecordVideoRunnable mVideoRecordRunnable = null;

    private RecordAudioRunnable mAudioRecordRunnable = null;

    @Override
    public int onRecordAudioFrameCallback(byte[] data) {
        // Returns -1 for null data and 1 otherwise; the offer result is ignored, so a frame
        // arriving while the queue is full is dropped.
        if (data == null)
            return -1;
        if (isRunning() && mAudioFrameCache != null) {
            try {
                mAudioFrameCache.offer(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    static {
        // Runs when the class initializes, before any native method can be called.
        System.loadLibrary("mp4recorder");
    }

    class RecordVideoRunnable implements Runnable {

        @Override
        public void run() {
            while (isRunning()) {
                mVideoLock.lock();
                try {
                    // The 5 ms timeout makes the loop recheck isRunning often and lets empty polls
                    // still pad frames as time passes.
                    Long videoFrameAddr = mVideoFrameAddrCache.poll(5, TimeUnit.MILLISECONDS);
                    if (videoFrameAddr != null) {
                        writeVideoDataAddr(2, true, videoFrameAddr);
                        count++;
                        // Once dequeued the address belongs to this worker, so it is freed right
                        // after the write.
                        freeVideoDataAddr(videoFrameAddr);

                        increaseRecordedFrame();
                        int lostFrameCount = calLostFrameCount();
                        LogTool.e("dwj890","lostFrameCount write i = " + lostFrameCount);

                        for (int i = 0; i < lostFrameCount; i++){ //帧率不稳定的时候, 插入"上1帧"
                            // Each repeated frame raises recordedFrameCount, so the next
                            // calLostFrameCount result shrinks by the same amount.
                            Thread.sleep(2);
                            int ret = writePreVideoData();
                            LogTool.e("dwj890","writePreVideoData 240 ret = " + ret);
                            count++;

                            increaseRecordedFrame();
                        }
                    }else{  //处理还没有收到1帧,但时钟已经到INTERVAL 时间的情况(帧率不稳定的时候,假如条帧一直没来,后面需要补充多少帧)
                        int lostFrameCount = calLostFrameCount();
                        LogTool.e("dwj890","lostFrameCount write i = " + lostFrameCount);
                        for (int i = 0; i < lostFrameCount; i++){
                            Thread.sleep(2);
                            int ret = writePreVideoData();
                            LogTool.e("dwj890","writePreVideoData 249 ret = " + ret);
                            count++;
                            increaseRecordedFrame();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including interruption or polling a queue that stop has
                    // nulled, ends recording for both workers.
                    setIsRunning(false);
                } finally {
                    mVideoLock.unlock();
                }
            }
        }
    }

    class RecordAudioRunnable implements Runnable {

        @Override
        public void run() {
            while (isRunning()) {
                mAudioLock.lock();
                try {
                    // Audio frames are written in arrival order with no timing padding.
                    byte[] audioFrame = mAudioFrameCache.poll(5, TimeUnit.MILLISECONDS);
                    if (audioFrame != null) {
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
}
