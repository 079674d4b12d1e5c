/*
 * Alarm thumbnail task for a recording whose storage location is given directly as a path plus an
 * offset, so no cloud query is needed. run parses recordPath into bucket, host and object and
 * builds a CloudRecordPlayInfo from them. It then starts a frame-grabbing playback and blocks on a
 * one-count latch for up to 30 seconds. Frames flow through the raw video receiver into decode. A
 * final decode result, a rejected format or an obtain failure stops playback and releases the
 * latch.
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

public class GetAlarmThumbTaskVer2 extends GetAlarmThumbTask {
    private static final String TAG = "GetAlarmThumbTaskVer2";

    private final String recordPath;
    private final long offset;

    /**
     * Filled by parsing recordPath in run, then copied into the play info.
     */
    private String bucket;
    private String host;
    private String object;

    private String deviceId;
    private CloudRecordPlayback mPlayback;
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    private CountDownLatch mCountDownLatch;

    public GetAlarmThumbTaskVer2(Context context, String taskId, long priority, ThumbTaskProxy.Ver2Param ver2Param) {
        super(context, taskId, priority);
        mPlayback = new CloudRecordPlayback();
        // One count, released by whichever callback first reaches a final state.
        mCountDownLatch = new CountDownLatch(1);

        this.recordPath = ver2Param.recordPath;
        this.offset = ver2Param.offset;
        this.deviceId = ver2Param.deviceId;
    }

    @Override
    public void run() {
        super.run();
        // Cache hit: success was already broadcast by super.run().
        if (bitmapObtained) {
            return;
        }
        try {
            // recordPath 格式：bucket.host/object
            int firstDot = recordPath.indexOf(".");
            int firstSlash = recordPath.indexOf("/");
            bucket = recordPath.substring(0, firstDot);
            host = recordPath.substring(firstDot + 1, firstSlash);
            object = recordPath.substring(firstSlash + 1);
            LogUtil.e(TAG, id + "\nhost:" + host + "\nbucket:" + bucket + "\nobject:" + object);
        } catch (Exception e) {
            failed("failed to parse save_path:" + e.getMessage());
            return;
        }
        // The callbacks must exist before being handed to the playback call below.
        initCallback();
        CloudRecordPlayInfo info = new CloudRecordPlayInfo();
        // Combines the device id and this task's id into the play info id.
        info.setId(deviceId + "_" + id);
        info.setBucket(bucket);
        info.setHost(host);
        info.setPath(object);
        // The offset is passed through unchanged to the player.
        info.setOffset(offset);

        boolean result = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,
                info, mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener);
        // Playback never started, so nothing will release the latch and run returns without
        // waiting.
        if (!result) {
            failed("播放视频失败");
            stopCloudRecord();
        } else {
            try {
                // The frame grab does not report the end of the stream, so the wait is bounded.
                if (!mCountDownLatch.await(30, TimeUnit.SECONDS)) {
                    // The reason is reported here; frames that arrive later still go through
                    // decode.
                    failed("CountDownLatch#await() timed out");
                    stopCloudRecord();
                }
            } catch (InterruptedException e) {
                failed(e.getMessage());
                stopCloudRecord();
            }
        }
    }

    private void initCallback() {
        mOnCloudRecordObtainFramesListener = new OnCloudRecordObtainFramesListener() {
            @Override
            public void onObtainFailed(String taskId) {
                // The playback is stopped and the latch released so run stops waiting at once
                // instead of after the timeout.
                failed("OnCloudRecordObtainFramesListener#onObtainFailed()");
                stopCloudRecord();
                mCountDownLatch.countDown();
            }

            @Override
            public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData recordFrameData) {
                return false;
            }
        };

        mRawLiveVideoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int format, long timestamp, boolean is_key_frame, byte[] data) {
                // Only formats 1 and 4 are decoded; any other format fails the task with its value
                // in the message.
                if (!(format == 1 || format == 4)) {
                    failed("非H264码流：" + format);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }
                // decode has already broadcast SUCCESS or FAILED, so both branches only stop
                // playback and release the waiting thread; GOON leaves the stream running for the
                // next frame.
                int result = decode(format, timestamp, is_key_frame, data);
                if (result == SUCCESS) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                } else if (result == FAILED) {
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
            }
        };
    }

    /**
     * Clearing the field after stop makes calls from the receiver, the listener and the timeout
     * path no-ops after the first.
     */
    private void stopCloudRecord() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
        }
    }
}
