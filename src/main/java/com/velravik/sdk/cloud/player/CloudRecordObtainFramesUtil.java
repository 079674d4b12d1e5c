/*
 * Plays the cloud recording linked to a push message and passes each received video frame to a
 * listener, which can stop playback. The public method checks its inputs, creates a
 * CloudRecordPlayback and a receiver that wraps each frame, removes an https prefix from the
 * record path, and then chooses a path. Without a direct record link, it asks for device servers,
 * then for record play info at the message's creation time, and plays the first entry. With a
 * link, it plays straight from the message. Every failure reaches listener.onObtainFailed with the
 * caller's requestId.
 */
package com.velravik.sdk.cloud.player;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.callback.OnCloudRecordObtainFramesListener;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.jni.CloudPlayback;

import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;

public class CloudRecordObtainFramesUtil {

    /**
     * 根据pushMsg 获取录像指定时间戳的图片列表
     *
     * @param requestId          内容用户随意定义
     * @param cloudStorageType
     * @param deviceId
     * @param channel
     * @param pushMsg
     * @param listener           执行结果回调
     * @return CloudRecordPlayback类对象，可手动调用stop()终止录像位置截图
     */
    public CloudRecordPlayback obtainRecordPictureByTimeStampFromPushMsg(final String requestId,
                                                                         final CloudRecordStorageType cloudStorageType,
                                                                         String deviceId, int channel,
                                                                         PushMsg pushMsg,
                                                                         final OnCloudRecordObtainFramesListener listener) {
        // A null storage type, deviceId, listener or pushMsg returns null without calling the
        // listener.
        if (cloudStorageType == null || deviceId == null || listener == null) {
            return null;
        }

        if (cloudStorageType == null || pushMsg == null) {
            return null;
        }

        // 开始播放
        final CloudRecordPlayback cloudPlay = new CloudRecordPlayback();

        // Each frame goes into a new RecordFrameData that holds the same data array; when the
        // listener returns true, playback stops. End-of-stream notices are ignored.
        final CloudRecordPlayback.RawLiveVideoReceiver videoReceiver = new CloudRecordPlayback.RawLiveVideoReceiver() {
            @Override
            public void onReceive(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
                LogUtil.d("cloudTest", "onReceive format  = " + format + "; data length = " + data.length);
                if (listener != null) {
                    CloudPlayback.RecordFrameData frameData = new CloudPlayback.RecordFrameData();
                    frameData.channel = channel;
                    frameData.format = format;
                    frameData.timeStamp = timeStamp;
                    frameData.isKeyFrame = isKeyFrame;
                    frameData.data = data;
                    boolean isStop = listener.onObtainFrameDatasCallback(requestId, frameData);
                    if (isStop && cloudPlay != null) {
                        cloudPlay.stop();
                    }
                }
            }

            @Override
            public void onReceiveEnd(OnCloudRecordPlaybackStateListener onCloudRecordPlaybackStateListener) {
            }

        };


        if (pushMsg.getRecordPath().contains("https://")) // 去除地址中的 https:// 前缀
            pushMsg.setRecordPath(pushMsg.getRecordPath().substring(8, pushMsg.getRecordPath().length()));
        if (!CloudRecordPlayback.isMsgLinkToRecord(pushMsg)) {
            // 如果使用文件存储的方式，要获取录像文件的位置
            fileStorageRecordPlay(cloudPlay, requestId, deviceId, channel, pushMsg.getCreateTime(), listener, videoReceiver);
        } else {
            // 流存储的方式是直接使用pushMsg的信息
            streamStorageRecordPlay(cloudPlay, requestId, cloudStorageType, pushMsg, listener, videoReceiver);
        }
        // Returned before any frames arrive, since both paths deliver frames asynchronously; the
        // caller can call stop() on it.
        return cloudPlay;
    }


    /**
     * The outcome of getDeviceServers is ignored: success and error both go on to
     * requestCloudRecordInfo with the same arguments.
     */
    private void fileStorageRecordPlay(final CloudRecordPlayback cloudPlay, final String requestId,
                                       final String deviceId, final int channel, final long playTime,
                                       final OnCloudRecordObtainFramesListener listener,
                                       final CloudRecordPlayback.RawLiveVideoReceiver videoReceiver) {
        Velravik.get().getCloudService().getDeviceServers(0, Arrays.asList(deviceId)).subscribe(new Action1<GetDeviceServersResult>() {
            @Override
            public void call(GetDeviceServersResult getDeviceServersResult) {
                requestCloudRecordInfo(cloudPlay, requestId, deviceId, channel, playTime, listener, videoReceiver);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                requestCloudRecordInfo(cloudPlay, requestId, deviceId, channel, playTime, listener, videoReceiver);
            }
        });
    }

    /**
     * Asks for play info with first argument 1 at playTime. Only the first list entry is played,
     * always as FILE_STORAGE. A null or empty list, a false result from play, or a request error
     * each call onObtainFailed.
     */
    private void requestCloudRecordInfo(final CloudRecordPlayback cloudPlay, final String requestId, String deviceId, int channel, long playTime,
                                        final OnCloudRecordObtainFramesListener listener, final CloudRecordPlayback.RawLiveVideoReceiver videoReceiver) {
        Velravik.get().getCloudService().getCloudRecordPlayInfo(1, deviceId, channel, playTime).subscribe(new Action1<GetCloudRecordPlayInfoResult>() {
            @Override
            public void call(GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
                List<CloudRecordPlayInfo> cloudRecordPlayInfoList = getCloudRecordPlayInfoResult.getCloudRecordPlayInfoList();
                if (cloudRecordPlayInfoList != null && !cloudRecordPlayInfoList.isEmpty()) {
                    boolean isSuccess = cloudPlay.playVideoToCatchPicByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE,
                            cloudRecordPlayInfoList.get(0), videoReceiver, listener);
                    if (!isSuccess) {
                        // 播放失败，返回结果
                        if (listener != null) {
                            listener.onObtainFailed(requestId);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onObtainFailed(requestId);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (listener != null) {
                    listener.onObtainFailed(requestId);
                }
            }
        });
    }

    /**
     * Uses the caller's storage type, unlike the file path, which forces FILE_STORAGE; playback
     * starts synchronously, and a false result is reported through onObtainFailed.
     */
    private void streamStorageRecordPlay(CloudRecordPlayback cloudPlay, String requestId, CloudRecordStorageType cloudStorageType,
                                         PushMsg pushMsg, OnCloudRecordObtainFramesListener listener,
                                         CloudRecordPlayback.RawLiveVideoReceiver videoReceiver) {
        boolean isSuccess = cloudPlay.playVideoToCatchPicByPushMsg(cloudStorageType, pushMsg, videoReceiver, listener);
        if (!isSuccess) {
            // 播放失败，返回结果
            if (listener != null) {
                listener.onObtainFailed(requestId);
            }
        }
    }

}
