/*
 * Gets a thumbnail for an alarm that has a cloud recording clip instead of an attachment. run()
 * splits recordPath into bucket, host and object, then starts a CloudRecordPlayback that delivers
 * raw frames to mRawLiveVideoReceiver. Each frame goes to the base decode until it returns SUCCESS
 * or FAILED. Every end path stops playback and counts down mCountDownLatch, which the worker
 * thread waits on for up to 30 seconds. initCallback() must run before playback starts, because
 * the two listener fields are passed to the player.
 */
package com.hw.velravik.camera.thumbnail.alarm;

import android.content.Context;

import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 告警消息版本4
 */

public class GetAlarmThumbTaskVer4 extends GetAlarmThumbTask {
    private static final String TAG = "GetAlarmThumbTaskVer4";
    private String bucket;
    private String host;
    private String object;
    /**
     * Set to null by stopCloudRecord(), so each task stops its player at most once.
     */
    private CloudRecordPlayback mPlayback = new CloudRecordPlayback();
    private CountDownLatch mCountDownLatch;
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private String recordPath;
    /**
     * Start position passed to the player; the proxy replaces a zero value with 16.
     */
    private final long offset;
    private String deviceId;

    public GetAlarmThumbTaskVer4(Context context, String id, long taskPriority, ThumbTaskProxy.Ver4Param ver4Param) {
        super(context, id, taskPriority);
        // The latch holds run() until a frame is decoded, a failure callback fires or the
        // stream ends; it is counted down on those paths, and run() waits 30 seconds at most.
        mCountDownLatch = new CountDownLatch(1);
        this.recordPath = ver4Param.recordPath;
        this.offset = ver4Param.offset;
        this.deviceId = ver4Param.deviceId;
    }

    @Override
    public void run() {
        super.run();
        if (bitmapObtained) return;
        try {
            if (recordPath.contains(":8080")) {
                // Removes every ":8080" in the path, for example "bkt.host.net:8080/clips/a"
                // becomes "bkt.host.net/clips/a".
                recordPath = recordPath.replace(":8080","");
            }
            // recordPath: bucket.host/object
            int firstDot = recordPath.indexOf(".");
            int firstSlash = recordPath.indexOf("/");
            // For "bkt.host.net/clips/a" this gives bucket "bkt", host "host.net" and object
            // "clips/a". With no dot, or with the first dot after the first slash, substring
            // throws and the catch reports failure.
            bucket = recordPath.substring(0,firstDot);
            host = recordPath.substring(firstDot + 1,firstSlash);
            object = recordPath.substring(firstSlash + 1);
            LogUtil.e(TAG,id+"\nhost:"+host+"\nbucket:"+bucket+"\nobject:"+object);
        } catch (Exception e) {
            failed( "failed to parse save_path:" +e.getMessage());
            return;
        }
        initCallback();
        CloudRecordPlayInfo info = new CloudRecordPlayInfo();
        // The player id joins deviceId and task id with an underscore.
        info.setId(deviceId+"_"+id);
        info.setBucket(bucket);
        info.setHost(host);
        info.setPath(object);
        info.setOffset(offset);

        // When playback cannot start, failed() is called and the latch is never awaited, so run()
        // returns at once.
        if (!mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,info, mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener,false)) {
            failed( "播放视频失败");
            stopCloudRecord();
        } else {
            try {
                // Blocks the worker thread; the frame grab does not report the end of the stream,
                // so the wait is bounded.
                if (!mCountDownLatch.await(30, TimeUnit.SECONDS)) {
                    // On timeout the task fails and playback is stopped; a later frame callback
                    // can still reach decode.
                    failed("CountDownLatch#await() timed out");
                    stopCloudRecord();
                }
            } catch (InterruptedException e) {
                failed( e.getMessage());
                stopCloudRecord();
            }
        }
    }

    private void initCallback() {
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {

            @Override
            public boolean onObtainFrameDatasCallback(String str, CloudPlayback.RecordFrameData recordFrames) {
                // Frame data on this listener is not used; frames arrive through
                // mRawLiveVideoReceiver instead.
                return false;
            }

            @Override
            public void onObtainFailed(String msg) {
                failed( "OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                mCountDownLatch.countDown();
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {

            @Override
            public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame,
                                  byte[] data) {
                // Only formats 1 and 4 are decoded; any other format fails the task on the first
                // frame.
                if (format != 1 && format != 4) {
                    failed( "非H264码流：" + format);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }
                int decodeRet = decode(format,timeStamp,isKeyFrame,data);
                // SUCCESS and FAILED both stop playback and release run(); other results wait for
                // more frames.
                if (decodeRet == SUCCESS) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }else if (decodeRet == FAILED) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener playbackStateListener) {
                // The count check skips the failure report when a decoded frame or an earlier
                // failure has already released the latch.
                if (mCountDownLatch.getCount() > 0) {
                    failed( "RawLiveVideoReceiver#onReceiveEnd() before a frame was decoded");
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

        };
    }


    private void stopCloudRecord() {
        // Copies the field before nulling it, so a second call finds null and does nothing.
        CloudRecordPlayback playback = mPlayback;
        if (playback != null) {
            playback.stop();
            mPlayback = null;
        }
    }

}
