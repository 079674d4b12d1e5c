/*
 * Keeps SD card record playback going across timestamp jumps. start records the device, channel
 * and start time, and handleData maps each frame's timestamp to a position in the recording. When
 * timestamps jump by more than two minutes, handleData posts a message to a main-thread Handler.
 * One second later that message stops playback and requests it again from the last good position
 * plus one second. A separate pair of fields records start and disconnect times for
 * getSdCardPlayingTime.
 */
package com.velravik.sdk.device.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.util.LogTool;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SdRepairHelper {

    public static final String TAG = "SdRepairHelper";
    private static SdRepairHelper mInstance;

    private String mDevId = null;
    private int mChannel = -1;
    /**
     * Held in milliseconds, because start receives seconds and multiplies by 1000.
     */
    private long mStartTime = -1;//开始时间
    private long mTimeLength = -1;
    /**
     * -1 means no frame has arrived since start or the last reset, and handleData then takes the
     * next frame as its anchor.
     */
    private long mNowPlayingTime = -1;//在SD卡 当前播放到的远端录像的时间
    private long mFirstSdTimeStamp = -1;//第一次接收到sd卡数据的时间戳
    private long mPreSdTimeStamp = -1; //上次sd卡数据
    private boolean mReadyToRepair = false;
    private boolean mHasStarted = false;//是否在使用修复功能
    private CmdDeviceInfo mInfo = null;

    private long sdStartPlayingTime = 0;
    private long sdDisConnectPlayingTime = 0;


    private SdRepairHelper() {

    }

    public static SdRepairHelper getInstance() {
        if (mInstance == null) {
            synchronized (SdRepairHelper.class) {
                if (mInstance == null) {
                    mInstance = new SdRepairHelper();
                }
            }
        }
        return mInstance;
    }


    public void start(String devId, int channel, long start, long timeLength, CmdDeviceInfo info) {
        mDevId = devId;
        mChannel = channel;
        mStartTime = start * 1000; //转换为毫秒
        mTimeLength = timeLength * 1000;
        mInfo = info;
        mHasStarted = true;

    }

    public boolean isStarted(String devId) {
        // devId must not be null, because equals is called on it.
        if (devId.equals(mDevId)) {
            return mHasStarted;
        }
        return false;
    }

    public void stop(String devId, int channel) {

        if (devId.equals(mDevId) && channel == mChannel) {
            uninit();
            // Removing message 1 keeps an already scheduled restart from firing after playback has
            // stopped.
            mHanlder.removeMessages(1);
            mHasStarted = false;
        }

    }

    public void handleData(String devId, long timeStamp) {

        // A frame with a normal timestamp cancels a scheduled restart, so a single stray jump
        // followed by normal data within a second causes no restart.
        boolean jumped = mNowPlayingTime != -1 && Math.abs(timeStamp - mPreSdTimeStamp) > (2 * 60 * 1000);
        if (mReadyToRepair && !jumped) {
            mReadyToRepair = false;
            mHanlder.removeMessages(1);
        }

        // The first frame becomes the anchor: its position is the requested start, and later
        // frames are offset from its timestamp.
        if (mNowPlayingTime == -1) {
            mNowPlayingTime = mStartTime;
            mFirstSdTimeStamp = timeStamp;
            mPreSdTimeStamp = timeStamp;

        } else if (jumped) {
            // Only one restart is queued per jump. mPreSdTimeStamp is not advanced here, so later
            // frames are still compared with the last normal one.
            if (!mReadyToRepair) {
                mReadyToRepair = true;

                mHanlder.sendMessageDelayed(mHanlder.obtainMessage(1), 1 * 1000);
            }
        } else {

            // Example: start 1,000 s gives mStartTime 1,000,000 ms, and with the first frame at
            // 50,000 and this one at 53,000 the position becomes 1,003,000.
            mNowPlayingTime = mStartTime + (timeStamp - mFirstSdTimeStamp);
            mPreSdTimeStamp = timeStamp;
        }

    }

    /**
     * Built on the main looper, so the restart and its callbacks run on the main thread. The
     * message content is not read.
     */
    private Handler mHanlder = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            stopSdPlay();
            return false;
        }
    });


    private void resetTime() {
        mFirstSdTimeStamp = -1;
        mPreSdTimeStamp = -1;
        mReadyToRepair = false;
        mNowPlayingTime = -1;
    }

    private void stopSdPlay() {
        StopPlayRecordRequest stopPlayRecordRequest = new StopPlayRecordRequest();
        stopPlayRecordRequest.setCh_no(mChannel);
        SdkManager.get().command().stopPlayRecord(mInfo, stopPlayRecordRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdRespons) {
                        // Playback resumes one second past the last good position, and startSdPlay
                        // takes seconds: 1,003,000 ms becomes 1,004,000 and is sent as 1004.
                        mStartTime = mNowPlayingTime + 1000;

                        // resetTime clears the anchor, so the first frame of the new playback
                        // anchors at the new mStartTime.
                        resetTime();
                        startSdPlay(mStartTime / 1000);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The error path restarts the same way, so a failed stop still leads to a
                        // new play request.
                        mStartTime = mNowPlayingTime + 1000;
                        resetTime();
                        startSdPlay(mStartTime / 1000);
                    }
                });
    }


    private void startSdPlay(long startTime) {
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(mChannel);
        request.setTime_stamp(startTime);

        SdkManager.get().command().playRecord(mInfo, request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    private void uninit() {
        mDevId = null;
        mChannel = -1;
        mStartTime = -1;
        mTimeLength = -1;
        mNowPlayingTime = -1;
        mFirstSdTimeStamp = 1;
        mInfo = null;
    }


    public void setSdCardStartPlayingTime(long time) {
        sdStartPlayingTime = time;
        LogTool.e(TAG, "setSdCardStartPlayingTime time = " + time);
    }

    public void setSdCardDisConnectPlayingTime(long time) {
        sdDisConnectPlayingTime = time;
        LogTool.e(TAG, "setSdCardDisConnectPlayingTime time = " + time);
    }

    public long getSdCardPlayingTime() {
        long time = sdDisConnectPlayingTime - sdStartPlayingTime;
        LogTool.e(TAG, "getSdCardPlayingTime time = " + time);
        // Negative spans are clamped: a start of 5,000 and a disconnect of 3,000 give -2,000,
        // which is returned as 0.
        return time < 0 ? 0 : time;
    }

    public void resetSdCardPlayTime() {
        sdStartPlayingTime = 0;
        sdDisConnectPlayingTime = 0;
    }
}
