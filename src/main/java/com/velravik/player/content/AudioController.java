/*
 * Drives a device's audio through command observables. Talkback sends start and stop talk commands
 * and starts or stops local recording through AudioControlManager, while sendAudioRecordData
 * forwards an AvData to the device. Live audio registers a raw-data callback, sends start and stop
 * audio commands, and plays received audio on AudioControlManager's track. The talk and audio
 * start and stop methods report STARTING or STOPPING first, then a final state to the inherited
 * listener, and pair StateMonitor watch and unwatch with the command outcome, rolling back local
 * changes when a command fails. Incoming device audio is cut into 160-byte frames and put on
 * AudioControlManager's queue as little-endian 16-bit samples.
 */
package com.velravik.player.content;

import android.content.Context;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.helper.StateMonitor;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StopAudioRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.fenvaren.ddp.SyncQueue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Audio related logic controller: talkback, device audio playback and mute.
 * State changes are reported to the
 * {@link com.velravik.player.listener.OnMediaStateChangedListener OnMediaStateChangedListener}
 * of this controller.
 */
public class AudioController extends MediaController {

    /**
     * Runs initApm on the context when the controller is built, so it happens before any talk or
     * audio method can use the manager.
     */
    public AudioController(Context context) {
        AudioControlManager.get().initApm(context);
    }

    /**
     * 对讲
     */
    public void talk(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        // A null device ends the call at once, and no state is reported to the listener.
        if (device == null) {
            return;
        }
        // STARTING is reported on the caller's thread before the command is subscribed; the
        // command is subscribed on a new thread, so START_FAIL or STARTED is reported
        // asynchronously.
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTING);
        getCommand()
                .startTalkBack(setupCmdDeviceInfo(device, true), setupStartRequest(device, uniqueId))
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<StartTalkBackResponse>() {
            @Override
            public void onError(Throwable e) {
                // Failure drops the talkback watch, reports START_FAIL and stops any recording.
                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.START_FAIL);
                AudioControlManager.get().stopAudioRecord();
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onNext(StartTalkBackResponse startTalkBackResponse) {
                // Success sets the talkback watch first, then starts recording at the device's
                // record sample rate, and only then reports STARTED, so listeners see STARTED with
                // recording already running.
                StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                AudioControlManager.get().startAudioRecord(device, device.getAudioRecordSampleRate(), 16, 2);
                mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STARTED);
            }
        });
    }

    /**
     * Sends one AvData to the device. Schedulers.immediate() subscribes on the calling thread, so
     * the send starts before this method returns, and the response is ignored.
     */
    public void sendAudioRecordData(Device device, AvData avData) {
        if (device == null) {
            return;
        }
        getCommand()
                .sendMediaData(setupCmdDeviceInfo(device, true), setupAudioDataRequest(avData))
                .subscribeOn(Schedulers.immediate()).subscribe(new DefaultSubscriber<BaseCmdResponse>() {
            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {}
        });
    }

    /**
     * Wraps the AvData in the request type that sendMediaData expects.
     */
    public SendMediaDataRequest setupAudioDataRequest(AvData data) {
        SendMediaDataRequest requset = new SendMediaDataRequest();
        requset.setData(data);
        return requset;
    }

    /**
     * 停止对讲，停止命令延时20毫秒发送
     */
    public void stopTalk(final UniqueId uniqueId, final Device device, boolean ignoreCmd, final boolean forceToClose) {
        // Local teardown happens before any command: STOPPING, unwatch and stopping the recording
        // run even if the device later rejects the stop. The device must be non-null, because it
        // is dereferenced here with no check.
        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPING);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
        AudioControlManager.get().stopAudioRecord();

        // 不向设备发送停止对讲命令
        if (ignoreCmd) {
            // With ignoreCmd the stop is purely local, and STOPPED is reported at once.
            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
            return;
        }
        // delay(20 ms) holds back delivery of the response, so STOPPED is reported at least 20 ms
        // after the device answers.
        getCommand().stopTalkBack(setupCmdDeviceInfo(device, true), setupStopTalkBackRequest(device, uniqueId))
                .subscribeOn(Schedulers.newThread()).delay(20, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With forceToClose a failed stop is still reported as STOPPED. Otherwise
                        // STOP_FAIL is reported, and the talkback watch and recording are restored
                        // so local state matches a device that is still talking.
                        if (forceToClose) {
                            // 忽略错误
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOPPED);
                        } else {
                            // 停止失败需要恢复监控状态
                            mOnMediaStateChangedListener.onTalkStateChanged(uniqueId, MediaState.STOP_FAIL);
                            StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_TALKBACK, device.getDeviceId(), 1);
                            AudioControlManager.get().startAudioRecord(device, device.getAudioRecordSampleRate(), 16, 2);
                        }
                    }
                });
    }


    /**
     * 启动大拿DEV的AUDIO
     */
    public void startDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer player) {
        // The raw audio callback is registered before the start command is sent, so it is already
        // in place before any audio that the start triggers can arrive.
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTING);
        // 注册音频回调
        registerAudioCallback(device, player);

        getCommand().startAudio(setupCmdDeviceInfo(device, true), setupStartAudioRequest(uniqueId, device))
                .subscribeOn(Schedulers.newThread()).subscribe(new Subscriber<StartAudioResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // Failure unwatches, reports START_FAIL, undoes the early registration and stops
                // the track, so a failed start leaves no callback or playback running.
                StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.START_FAIL);
                // 播放失败，反注册AUDIO,并且停止AudioTrack
                unregisterAudioCallback(device);
                AudioControlManager.get().stopAudioTrack();
            }

            @Override
            public void onNext(StartAudioResponse startAudioResponse) {
                // Success order is: set the watch, start the track at the device's track sample
                // rate, install the frame-splitting callback that feeds the queue, and last report
                // STARTED.
                StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                AudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), 4, 2);
                setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            }
        });
    }

    /**
     * Register and unregister both look up the callback from DevicePlayHelper with LIVE_VIDEO and
     * the device id. Unregister removes what register added only if that lookup yields the same
     * callback both times; a null device is ignored by both.
     */
    public void registerAudioCallback(Device device, VelravikPlayer player) {
        if (device == null) {
            return;
        }
        getAudioDispatcher().register(device.getDeviceId(),
                DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId()));

    }

    public void unregisterAudioCallback(Device device) {
        if (device == null) {
            return;
        }
        getAudioDispatcher().unregister(device.getDeviceId(),
                DevicePlayHelper.getInstance().getAudioRawDataCallback(Category.LIVE_VIDEO, device.getDeviceId()));
    }

    /**
     * 停止大拿DEV的AUDIO
     */
    public void stopDanaAudio(final UniqueId uniqueId, final Device device, final VelravikPlayer player, boolean ignoreStopCmd, final boolean forceToClose) {
        if (device == null) {
            return;
        }
        // The listener sees STOPPING, then STOPPED and IDLE from releaseAudio, then a final
        // STOPPED or STOP_FAIL from the path below.
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPING);
        StateMonitor.getInstance().unwatch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);

        releaseAudio(Category.LIVE_VIDEO, device.getDeviceId(), uniqueId, player);

        // Clears the dispatcher's audio callbacks for this device id once playback has been
        // released.
        getAudioDispatcher().unregisterAll(device.getDeviceId());

        if (ignoreStopCmd) {
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
            return;
        }
        getCommand().stopAudio(setupCmdDeviceInfo(device, true), setupStopAudioRequest(uniqueId, device))
                .subscribeOn(Schedulers.newThread()).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Without forceToClose, a failed stop puts back the watch, the track and the frame
                // callback, then reports STOP_FAIL.
                if (forceToClose) {
                    // 忽略错误
                    mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
                } else {
                    StateMonitor.getInstance().watch(StateMonitor.Type.LIVE_AUDIO, device.getDeviceId(), 1);
                    AudioControlManager.get().startAudioTrack(device.getAudioTrackSampleRate(), 4, 2);
                    setDanaAudioPlayerCallback(Category.LIVE_VIDEO, device.getDeviceId(), player);
                    mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOP_FAIL);
                }
            }
        });
    }

    /**
     * 释放音频资源
     */
    public void releaseAudio(Category category, String deviceId, final UniqueId uniqueId, final VelravikPlayer player) {
        // Reports STOPPED, then passes a null callback with sample rate 0 to
        // insertAudioDataCallback for the category and device. It then stops the track and reports
        // IDLE, sending no command to the device.
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STOPPED);
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, 0, null);
        AudioControlManager.get().stopAudioTrack();
        mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.IDLE);
    }

    public void setDanaAudioPlayerCallback(Category category, String deviceId, final VelravikPlayer player) {
        // The sample rate comes from the cached device and falls back to 8000 when the id is not
        // in DeviceCache. It is only handed to DevicePlayHelper together with the callback.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        int sampleRate = 8000;
        if (device != null) {
            sampleRate = device.getAudioTrackSampleRate();
        }
        // 音频数据按160字节分帧放入队列
        DevicePlayHelper.getInstance().insertAudioDataCallback(category, deviceId, sampleRate, new OnAudioDataCallback() {

            // Frame state lives in this anonymous callback and persists between packets. Each
            // ByteBuffer wraps its own 160-byte array, so bytes copied into the array are read
            // through the buffer from index 0.
            SyncQueue<short[]> recvDataSyncQueue = AudioControlManager.get().getQueue();
            byte[] apmData = new byte[160];
            byte[] tempData = new byte[160];
            byte[] data;
            ByteBuffer byteBuffer = ByteBuffer.wrap(apmData);
            ByteBuffer tempBuffer = ByteBuffer.wrap(tempData);
            // tempOffset counts the bytes of an unfinished frame held in tempData; 0 means no
            // frame is pending.
            int tempOffset;

            @Override
            public void onRecieve(String deviceId, MsgType type, AvData audioData) {
                // A packet with null data is skipped and leaves any pending partial frame
                // untouched. Every other packet is framed from offset 0.
                data = audioData.getData();
                if (data == null) {
                    return;
                }

                queueFrames(data, 0);
            }

            // Splits data from offset into 160-byte frames and pushes each into the queue as
            // little-endian shorts, keeping any trailing remainder in tempData for the next
            // packet. Example: with nothing pending, a 400-byte packet gives frames 0-159 and
            // 160-319 and keeps 80 bytes, so tempOffset is 80. A next 400-byte packet first uses
            // 80 bytes to finish that frame, then recurses with offset 80, where left is 0, and
            // emits frames 80-239 and 240-399.
            private void queueFrames(byte[] data, int offset) {
                int num = (data.length - offset) / 160;//获取帧数
                int left = (data.length - offset) % 160;//获取剩余的数据

                // Both branches on left treat a pending frame the same way; only the left != 0
                // branch stores a new remainder.
                if (left == 0) {
                    // A pending frame is finished first from the start of data. This path only
                    // runs with offset 0, because the recursive call always comes after tempOffset
                    // has returned to 0.
                    if (tempOffset > 0) {
                        int len = 160 - tempOffset;//拿到数据的长度，不超过数据源的长度
                        // Here data.length is a multiple of 160, so this path only runs for an
                        // empty packet, which appends nothing.
                        if (len > data.length) {
                            System.arraycopy(data, 0, tempData, tempOffset, data.length);
                            tempOffset += data.length;
                            return;
                        }
                        System.arraycopy(data, 0, tempData, tempOffset, len);
                        // producerGet(150) supplies the array to fill. When it returns null, the
                        // finished frame is dropped and framing continues as though it had been
                        // queued.
                        short[] audioData = recvDataSyncQueue.producerGet(150);
                        if (audioData != null) {
                            tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);
                            recvDataSyncQueue.producerPut(audioData);
                        }
                        // tempOffset + len is always 160 here, so tempOffset resets to 0 before
                        // the rest of data is framed from offset len.
                        tempOffset = (tempOffset + len) % 160;
                        queueFrames(data, len);
                    } else {
                        //将byte数据转换成short数据，并放在数据队列里，方便后续的回声消去
                        for (int i = 0; i < num; i++) {
                            // Each whole frame is copied into apmData and read through byteBuffer,
                            // filling as many samples as the queue's array holds.
                            short[] audioData = recvDataSyncQueue.producerGet(150);
                            if (audioData != null) {
                                System.arraycopy(data, i * 160 + offset, apmData, 0, 160);
                                byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);
                                recvDataSyncQueue.producerPut(audioData);
                            }
                        }
                    }
                } else {
                    if (tempOffset > 0) {
                        int len = 160 - tempOffset;//拿到数据的长度，不超过数据源的长度
                        // Example: with tempOffset 100, a 30-byte packet leaves the frame 30 bytes
                        // short. All 30 bytes are appended, tempOffset becomes 130, and nothing is
                        // queued.
                        if (len > data.length) {
                            System.arraycopy(data, 0, tempData, tempOffset, data.length);
                            tempOffset += data.length;
                            return;
                        }
                        System.arraycopy(data, 0, tempData, tempOffset, len);
                        short[] audioData = recvDataSyncQueue.producerGet(150);
                        if (audioData != null) {
                            tempBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);
                            recvDataSyncQueue.producerPut(audioData);
                        }
                        tempOffset = (tempOffset + len) % 160;
                        queueFrames(data, len);
                    } else {
                        //将byte数据转换成short数据，并放在数据队列里，方便后续的回声消去
                        for (int i = 0; i < num; i++) {
                            short[] audioData = recvDataSyncQueue.producerGet(150);
                            if (audioData != null) {
                                System.arraycopy(data, i * 160 + offset, apmData, 0, 160);
                                byteBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);
                                recvDataSyncQueue.producerPut(audioData);
                            }
                        }
                        // The trailing left bytes start the next pending frame at tempData[0],
                        // since tempOffset is 0 in this branch.
                        System.arraycopy(data, offset + num * 160, tempData, tempOffset, left);
                        tempOffset = left;
                    }
                }

            }
        });
    }

    /**
     * The stop-audio channel is 1 for an IPC device; otherwise it is the first channel of a
     * ChannelNumber or the first entry of the first row of a MultiChannelNumber. Other UniqueId
     * kinds leave ch_no unset. The start-audio and stop-talkback builders choose the channel the
     * same way.
     */
    public StopAudioRequest setupStopAudioRequest(UniqueId uniqueId, Device device) {
        StopAudioRequest request = new StopAudioRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] chNumbers = (int[]) uniqueId.getUniqueId();
            request.setCh_no(chNumbers[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] chNumbers = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(chNumbers[0][0]);
        }
        return request;
    }

    public StartAudioRequest setupStartAudioRequest(UniqueId uniqueId, Device device) {
        StartAudioRequest request = new StartAudioRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] chNumbers = (int[]) uniqueId.getUniqueId();
            request.setCh_no(chNumbers[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] chNumbers = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(chNumbers[0][0]);
        }
        return request;
    }

    public StopTalkBackRequest setupStopTalkBackRequest(Device device, UniqueId uniqueId) {
        StopTalkBackRequest request = new StopTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] chNumbers = (int[]) uniqueId.getUniqueId();
            request.setCh_no(chNumbers[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] chNumbers = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(chNumbers[0][0]);
        }
        return request;
    }

    /**
     * Works like the stop builders, except that a ChannelNumber or MultiChannelNumber with more
     * than one entry leaves ch_no unset. For example, channels {3, 5} start with no channel set,
     * while setupStopTalkBackRequest would send 3.
     */
    public StartTalkBackRequest setupStartRequest(Device device, UniqueId uniqueId) {
        StartTalkBackRequest request = new StartTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] chNumbers = (int[]) uniqueId.getUniqueId();
            if (chNumbers.length == 1) {
                request.setCh_no(chNumbers[0]);
            }
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] chNumbers = (int[][]) uniqueId.getUniqueId();
            if (chNumbers.length == 1) {
                request.setCh_no(chNumbers[0][0]);
            }
        }
        return request;
    }

    /**
     * 静音设置
     */
    public void setSilence(boolean silence) {
        // Passes the mute flag to AudioControlManager; no listener state is reported.
        AudioControlManager.get().setMute(silence);
    }

    /**
     * 设置录音回调
     */
    public void setRecordCallback(RecordCallback recordCallback) {
        // Passes the callback straight to AudioControlManager.
        AudioControlManager.get().setRecordCallback(recordCallback);
    }
}
