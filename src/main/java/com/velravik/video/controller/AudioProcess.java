/*
 * Buffers incoming audio frames in a bounded queue and hands them one at a time to a callback on a
 * single worker thread. Callers push frames through sendAudioData. In drop mode the queue's fill
 * level picks a state that discards some frames, and the worker paces output by sleeping for about
 * each frame's play time. Without drop mode, frames are simply queued, and the caller blocks while
 * the queue is full. start must run before frames can be delivered; stop ends the worker, empties
 * the queue and resets the drop state.
 */
package com.velravik.video.controller;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音频处理类
 * 先缓存音频数据，再根据缓存情况决定是否丢弃数据
 */
public class AudioProcess {
    private static final String TAG = "AudioProcess";


    private static final int DROP_STATE_1 = 1;
    private static final int DROP_STATE_2 = 2;

    /**
     * Queue capacity, and also the fill level at which sendAudioData discards 12 queued frames at
     * once.
     */
    private static int MAX_SIZE = 20;
    private static final int MIDDEL_SIZE = 15;
    private static final int NORMAL_SIZE = 10;

    private static final int NORMAL_STATE = 0;

    /**
     * Shared by all instances, so worker threads are numbered across them, e.g. AudioProcess#0,
     * then AudioProcess#1.
     */
    private static final ThreadFactory THREADFACTORY = new ThreadFactory() {
        private AtomicInteger mThreadCount = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable targetRunnable) {
            return new Thread(targetRunnable, TAG + "#" + mThreadCount.getAndIncrement());
        }
    };


    public void setDropOldData(boolean drop) {
        mDrop = drop;
    }

    public void setSampleRate(int sampleRate) {
        mSampleRate = (float) sampleRate;
    }

    public void start() {
        task.setRunning(true);
        exe.execute(task);
    }

    /**
     * shutdown does not interrupt the worker; it leaves run when it next checks the cleared flag,
     * at most about one 20 ms poll or one pacing sleep later.
     */
    public void stop() {
        task.setRunning(false);
        exe.shutdown();
        mQueue.clear();

        stateCount = 0;
        state = NORMAL_STATE;
    }

    public void setOnAudioDataProcessCallback(OnAudioDataProcessed back) {
        callback = back;
    }

    public OnAudioDataProcessed getCallback() {
        return callback;
    }


    /**
     * In drop mode, updateState reads the queue size before this frame is added. Example: with 12
     * frames queued the state is DROP_STATE_1 and every third call is discarded; with 18 it is
     * DROP_STATE_2 and every second call is discarded.
     */
    public void sendAudioData(AvData audioData) {
        firstSystemTimeStamp = System.currentTimeMillis();
        if (!mDrop) {
            try {
                mQueue.put(audioData);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }
        // An empty queue makes the worker hold back until two frames are buffered before it
        // resumes output.
        if (mQueue.size() < 1) {
            isStore = true;
        }
        updateState();
        if (state == DROP_STATE_2) {
            // Full queue: dropping the 12 oldest leaves 8, plus this frame makes 9, which puts the
            // next call back in NORMAL_STATE.
            if (mQueue.size() == MAX_SIZE) {
                // 直接丢掉12个
                for (int i = 0; i < 12; i++) {
                    mQueue.remove();
                }
                mQueue.offer(audioData);
                return;
            }
            // stateCount restarts on each state change, so the 2nd, 4th, 6th call in this state is
            // dropped.
            if (++stateCount % 2 == 0) {
                return;
            }
            mQueue.offer(audioData);
        } else if (state == DROP_STATE_1) {
            if (++stateCount % 3 == 0) {
                return;
            }
            mQueue.offer(audioData);
        } else if (state == NORMAL_STATE) {
            firstSystemTimeStamp = System.currentTimeMillis();
            mQueue.offer(audioData);
        }
    }

    // 更新丢帧状态
    private void updateState() {
        int dropState = state;
        int size = mQueue.size();
        // Size bands: 0 to 10 normal, 11 to 15 DROP_STATE_1, 16 to 20 DROP_STATE_2.
        if (size <= NORMAL_SIZE) {
            state = NORMAL_STATE;
        } else if (size <= MIDDEL_SIZE) {
            state = DROP_STATE_1;
        } else if (size <= MAX_SIZE) {
            state = DROP_STATE_2;
        } else {
            state = NORMAL_STATE;
        }

        if (state != dropState) {
            stateCount = 0;
        }
    }

    public interface OnAudioDataProcessed {
        void onAudioDataProcessed(AvData audioData);
    }


    class CatchAudioDataTask implements Runnable {
        private BlockingQueue<AvData> queue;
        private volatile boolean isRunning;

        public CatchAudioDataTask(BlockingQueue<AvData> queue) {
            this.queue = queue;
        }

        private void setRunning(boolean isRunning) {
            this.isRunning = isRunning;
        }

        @Override
        public void run() {
            while (isRunning) {
                try {

                    // isStore is raised only by sendAudioData on an empty queue; this polls every
                    // 5 ms until two frames are queued or the task stops.
                    while (isRunning && isStore && queue.size() < 2) {
                        Thread.sleep(5);
                    }
                    isStore = false;

                    // The timeout lets the loop recheck isRunning instead of blocking on an empty
                    // queue.
                    AvData audioData = queue.poll(20, TimeUnit.MILLISECONDS);
                    if (audioData != null) {
                        if (mDrop) {
                            // Sleeping for the frame's duration makes frames leave at about the
                            // rate they play.
                            int wait = getAudioFrameWaitTime(audioData);
                            // 等待时间
                            Thread.sleep(Math.max(wait, 0));
                        }
                        if (callback != null) {
                            callback.onAudioDataProcessed(audioData);
                        }

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    isRunning = false;
                }
            }
        }
    }

    /**
     * Frame duration in ms minus 3: bytes times 8 bits over 16 bits per sample gives samples,
     * divided by the sample rate. Example: 320 PCM bytes at 8000 Hz give 160 samples, so 20 ms
     * becomes 17 ms. G711A doubles the size, so 160 bytes also give 17 ms. The caller clamps
     * negative results to 0.
     */
    private int getAudioFrameWaitTime(AvData audioData) {
        if (audioData != null) {
            if (audioData.getData_code() == DataCode.PCM) {
                return ((int) ((audioData.getSize() * 8) / (16f) / (mSampleRate) * 1000) - 3);
            } else if (audioData.getData_code() == DataCode.G711A) {
                return ((int) ((audioData.getSize() * 2 * 8) / (16f) / (mSampleRate) * 1000) - 3);
            } else {
                return ((int) ((audioData.getSize() * 8) / (16f) / (mSampleRate) * 1000) - 3);
            }
        }
        return ((int) ((audioData.getSize() * 8) / (16f) / (mSampleRate) * 1000) - 3);
    }


    private long firstFrameTimeStamp = 0;
    private long firstSystemTimeStamp = 0;
    private boolean dropMode = false;
    /**
     * Bounded to MAX_SIZE; sendAudioData fills it and the worker task drains it.
     */
    private BlockingQueue<AvData> mQueue;
    private boolean mDrop;
    private OnAudioDataProcessed callback;
    private CatchAudioDataTask task;
    private ExecutorService exe;
    private int state = NORMAL_STATE;
    private int stateCount = 0;
    private int defaultSampleBit = 16;
    private static final int DEFALUT_SAMPLE_RATE = 8000;

    private float mSampleRate = (float) DEFALUT_SAMPLE_RATE;

    /**
     * Shared between sendAudioData and the worker: raised when the queue empties, cleared once the
     * worker resumes.
     */
    boolean isStore;

    public AudioProcess() {
        mQueue = new LinkedBlockingQueue<AvData>(MAX_SIZE);
        exe = Executors.newSingleThreadExecutor(THREADFACTORY);
        task = new CatchAudioDataTask(mQueue);
    }


}
