/*
 * Alarm thumbnail task that finds a cloud recording by device id, channel and timestamp and
 * decodes a frame from it. After the base cache check misses, run queries the cloud service and
 * starts a frame-grabbing playback of the first returned record. It then blocks on a one-count
 * latch for up to 30 seconds. The raw video receiver feeds each frame to decode. Once decode stops
 * returning GOON, the format is rejected or the grab fails, playback is stopped and the latch
 * released. Playback and latch are created per task in the constructor.
 */
package com.hw.velravik.camera.thumbnail.alarm;

import android.content.Context;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GetAlarmThumbTaskVer1 extends GetAlarmThumbTask {
    private static final String TAG = "GetAlarmThumbTaskVer1";
    private final long timestamp;
    private final String deviceId;
    private final int chanNo;

    /**
     * Set to null by stopCloudRecord, so repeated stop calls from the callbacks and the timeout
     * path do nothing after the first.
     */
    private CloudRecordPlayback mPlayback;
    private OnCloudRecordObtainFramesListener mOnCloudRecordObtainFramesListener;
    private CloudRecordPlayback.RawLiveVideoReceiver mRawLiveVideoReceiver;
    /**
     * One count: the first callback that reaches a final state releases the waiting run thread.
     */
    private CountDownLatch mCountDownLatch;

    public GetAlarmThumbTaskVer1(Context context, String taskId, long priority, ThumbTaskProxy.Ver1Param ver1Param) {
        super(context, taskId, priority);
        mPlayback = new CloudRecordPlayback();
        mCountDownLatch = new CountDownLatch(1);

        this.timestamp = ver1Param.timestamp;
        this.deviceId = ver1Param.deviceId;
        this.chanNo = ver1Param.chanNo;
        LogUtil.e(TAG, taskId + "\ntimestamp:" + timestamp + "\ndeviceId:" + deviceId + "\nchanNo:" + chanNo);
    }

    @Override
    public void run() {
        super.run();
        // Cache hit: success was already broadcast by super.run().
        if (bitmapObtained) {
            return;
        }
        // The callbacks must exist before playback starts, since they are handed to the playback
        // call below.
        initCallback();
        // Query errors reach the second Action1 and fail the task without any playback.
        Velravik.get().getCloudService().getCloudRecordPlayInfo(1, deviceId, chanNo, timestamp)
                .subscribe(new Action1<GetCloudRecordPlayInfoResult>() {
                               @Override
                               public void call(GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
                                   List<CloudRecordPlayInfo> cloudRecordPlayInfoList = getCloudRecordPlayInfoResult.getCloudRecordPlayInfoList();
                                   // A null or empty list means no recording for this device and
                                   // time, so the task fails and nothing is played.
                                   if (cloudRecordPlayInfoList != null && !cloudRecordPlayInfoList.isEmpty()) {
                                       // Only the first record of the list is used.
                                       boolean result = mPlayback.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,
                                               cloudRecordPlayInfoList.get(0), mRawLiveVideoReceiver, mOnCloudRecordObtainFramesListener);
                                       if (!result) {
                                           failed("播放视频失败");
                                           stopCloudRecord();
                                           // Released on this path too, keeping the latch in its
                                           // final state even though nothing waits on it here.
                                           mCountDownLatch.countDown();
                                       } else {
                                           try {
                                               // Released by the frame receiver after a final
                                               // decode result, or by onObtainFailed. The frame
                                               // grab does not report the end of the stream, so
                                               // the wait is bounded.
                                               if (!mCountDownLatch.await(30, TimeUnit.SECONDS)) {
                                                   // The reason is reported here; the receiver may
                                                   // still call decode if frames arrive later.
                                                   failed("CountDownLatch#await() timed out");
                                                   stopCloudRecord();
                                               }
                                           } catch (InterruptedException e) {
                                               failed(e.getMessage());
                                               stopCloudRecord();
                                           }
                                       }
                                   } else {
                                       // No playback was started, so there is nothing to stop.
                                       failed("没有查到设备云录像记录信息");
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                failed("查询设备云录像记录信息失败:" + throwable.getMessage());
                            }
                        });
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
                // Only formats 1 and 4 reach the decoder; any other format fails the task with its
                // value in the message.
                if (!(format == 1 || format == 4)) {
                    failed("非H264码流：" + format);
                    stopCloudRecord();
                    mCountDownLatch.countDown();
                    return;
                }
                // decode has already broadcast its own SUCCESS or FAILED result, so here playback
                // is only stopped and the waiting thread released; GOON keeps the stream running.
                if (decode(format, timestamp, is_key_frame, data) != GOON) {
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
     * Called from the receiver, the listener and the run thread; clearing the field after stop
     * makes later calls no-ops.
     */
    private void stopCloudRecord() {
        if (mPlayback != null) {
            mPlayback.stop();
            mPlayback = null;
        }
    }

}
