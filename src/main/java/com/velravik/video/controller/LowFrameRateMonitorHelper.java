/*
 * Decides whether a stream is at a low or normal frame rate by counting frames reported through
 * addFrame in each one-second tick. After startMonitor, an Rx interval runs on the Android main
 * thread, first firing after 3 s and then every second. Each tick appends the count to a short
 * history and resets it, and the tick switches state only when enough recent seconds agree. The
 * listener hears only about changes. Counts between the two thresholds leave the state as it is,
 * and stopMonitor keeps both the history and the state for the next start.
 */
package com.velravik.video.controller;

import com.velravik.sdk.device.util.LogTool;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 编码帧回调监控助手,通过监听编码帧回调的间隔来判断当前的帧率是否为低帧率.
 */
public class LowFrameRateMonitorHelper {

    /**
     * 帧率预警状态
     */
    public enum FrameRateStatus {
        /**
         * 低帧率
         */
        LOW,
        /**
         * 正常帧率
         */
        NORMAL,
    }


    private int mAlertLowFrameRate;

    private int mAlertLastTime;

    private int mSafeNormalFrameRate;

    private int mSafeLastTime;

    private FrameRateStatus mFrameRateState = FrameRateStatus.NORMAL;

    private long mLastTime = 0;

    private Subscription mSubscription = null;

    private boolean mIsStarted = false;

    private OnLowFrameRateListener mOnLowFrameRateListener = null;

    private String mDeviceId;

    /**
     * Per-second frame counts, oldest first, trimmed to the longer of the two duration settings.
     */
    private LinkedList<Integer> mRateRecordQueue = new LinkedList<>();

    public LowFrameRateMonitorHelper(String devId) {
        mDeviceId = devId;
    }

    /**
     * @param alertLowFrameRate 设置预警帧率值
     */
    public void setAlertLowFrameRate(int alertLowFrameRate) {
        this.mAlertLowFrameRate = alertLowFrameRate;
    }

    /**
     * 设置触发低帧率持续时长，单位：秒
     *
     * @param lasttime
     */
    public void setAlertLastTime(int lasttime) {
        this.mAlertLastTime = lasttime;
    }

    /**
     * 设置脱离异常状态下帧率标准
     *
     * @param safeNormalFrameRate 帧率值
     */
    public void setSafeNormalFrameRate(int safeNormalFrameRate) {
        this.mSafeNormalFrameRate = safeNormalFrameRate;
    }

    /**
     * 设置解除低帧率持续时长，单位：秒
     *
     * @param lasttime
     */
    public void setSafeLastTime(int lasttime) {
        this.mSafeLastTime = lasttime;
    }

    public void setOnLowFrameRateListener(OnLowFrameRateListener onLowFrameRateListener) {
        this.mOnLowFrameRateListener = onLowFrameRateListener;
    }

    public void startMonitor() {
        // A live subscription is kept, so calling startMonitor again while running does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        LogTool.e("LowFrame", "startMonitor");
        mSubscription = Observable.interval(3000, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!isStarted()) {
                            // Counting begins on the first tick, so frames reported during the
                            // initial 3 s delay are not counted.
                            setIsStarted(true);
                        }
                        FrameRateStatus temp = mFrameRateState;
                        mFrameRateState = statisticsFrameRate();
                        LogTool.e("LowFrame", "onFrameRateStatusChanged mFrameState = " + mFrameRateState);
                        if (temp != mFrameRateState) {
                            LogTool.e("LowFrame", "onFrameRateStatusChanged");
                            if (mOnLowFrameRateListener != null) {
                                mOnLowFrameRateListener.onFrameRateStatusChanged(mDeviceId, mFrameRateState);
                            }
                        }
                        // Resets the per-second counter after it has been recorded, so each
                        // history entry covers one tick.
                        tempCount = 0;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void stopMonitor() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        LogTool.e("LowFrame", "stopMonitor");
        mSubscription = null;
        setIsStarted(false);
    }

    private int tempCount = 0;

    /**
     * Counts only while started; the deviceId argument plays no part in the count.
     */
    public synchronized void addFrame(String deviceId) {
        if (isStarted()) {
            tempCount++;
        }
    }


    private synchronized FrameRateStatus statisticsFrameRate() {
        if (mRateRecordQueue != null) {
            mRateRecordQueue.offer(tempCount);
        }

        thinCacheQueue();

        // Switches to LOW only from NORMAL, and only when each of the latest mAlertLastTime counts
        // is at most the alert rate. For example, with rate 5 and duration 3, history [8, 4, 3, 5]
        // gives LOW. With a duration of 0 the check passes at once.
        if (tempCount <= mAlertLowFrameRate) {
            if (mRateRecordQueue.size() >= mAlertLastTime) {
                boolean flag = true;
                for (int index = mRateRecordQueue.size() - 1; index > mRateRecordQueue.size() - 1 - mAlertLastTime; index--) {
                    if (mRateRecordQueue.get(index) > mAlertLowFrameRate) {
                        flag = false;
                        break;
                    }
                }

                if (flag && mFrameRateState == FrameRateStatus.NORMAL) {
                    return FrameRateStatus.LOW;
                }
            }
        } else if (tempCount >= mSafeNormalFrameRate) {
            if (mRateRecordQueue.size() >= mSafeLastTime) {
                boolean flag = true;
                for (int index = mRateRecordQueue.size() - 1; index > mRateRecordQueue.size() - 1 - mSafeLastTime; index--) {
                    if (mRateRecordQueue.get(index) < mSafeNormalFrameRate) {
                        flag = false;
                        break;
                    }
                }

                if (flag && mFrameRateState == FrameRateStatus.LOW) {
                    return FrameRateStatus.NORMAL;
                }
            }
        }

        return mFrameRateState;
    }

    private void thinCacheQueue() {
        // For example, with alert duration 3 and safe duration 5, at most the 5 newest counts are
        // kept and older ones are polled off the front.
        int maxTime = Math.max(mAlertLastTime, mSafeLastTime);
        if (mRateRecordQueue != null) {
            while (maxTime < mRateRecordQueue.size()) {
                mRateRecordQueue.poll();
            }
        }
    }

    private void setIsStarted(boolean isStarted) {
        mIsStarted = isStarted;
    }

    private boolean isStarted() {
        return mIsStarted;
    }

    /**
     * 低帧率状态监听器
     */
    public interface OnLowFrameRateListener {
        void onFrameRateStatusChanged(String channelId, FrameRateStatus status);
    }

}
