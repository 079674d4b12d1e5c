/*
 * Routes playback requests from the presentation layer to a VideoController, an AudioController
 * and the vendor SDK, choosing a path from the runtime types of both the UniqueId and the player
 * object. A DataSource maps an index to the record each path needs: a Device for DeviceId, a
 * CloudRecordPlayInfo for CloudId, an SdRecord for SdId and a LocalRecord for MediaPlayer.
 * Channel, cloud and SD paths take their device from mPlayDevice instead, and cloud paths also
 * need the CloudRecordPlayback given to setCloudPlay. setSource must run before most other calls,
 * since it builds the two controllers they delegate to.
 */
package com.velravik.player.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaPlayer;

import com.garviza.foundation.logger.Log;
import com.velravik.player.content.UniqueId.ChannelNumber;
import com.velravik.player.content.UniqueId.CloudId;
import com.velravik.player.content.UniqueId.DeviceId;
import com.velravik.player.content.UniqueId.MultiChannelNumber;
import com.velravik.player.content.UniqueId.SdId;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.AudioTrackExtendData;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.callback.OnPlayerStateChangeListener;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.fenvaren.ddp.AudioControlManager;
import com.galvotra.fisheye.render.FishEyeRender;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Mvp->m 层 ,与应用sdk层对接
 */
public class ContentController implements DanaPlayerControl {


    /**
     * Log tag for most messages here; a few calls log under their own literal tags instead.
     */
    private String TAG = "SPlayer";
    /**
     * Also handed to both controllers by setOnMediaStateChangedListener; several paths here call
     * it directly, so it must be set before video or audio is started or stopped.
     */
    protected OnMediaStateChangedListener mOnMediaStateChangedListener;

    private DataSource mDataSource;
    private VideoController mVideoController;
    private AudioController mAudioController;
    /**
     * Must be set before any CloudId start, stop, pause, resume or audio call, since those paths
     * call it directly.
     */
    private CloudRecordPlayback mCloudPlayer;
    /**
     * Device used by the channel, cloud and SD paths; DeviceId paths read their Device from the
     * data source instead.
     */
    private Device mPlayDevice;
    /**
     * Passed unchanged to startCloudPlayer; stays FILE_STORAGE unless setCloudRecordStorageType is
     * called.
     */
    private CloudRecordStorageType mCloudRecordStorageType = CloudRecordStorageType.FILE_STORAGE;
    /**
     * Optional; the playing handler checks it for null before calling it.
     */
    private OnPlayingNotifyCallback mOnPlayingCallback;

    public void setCloudPlay(CloudRecordPlayback cloudRecordPlayback) {
        mCloudPlayer = cloudRecordPlayback;
    }

    public void setPlayDevice(Device device) {
        mPlayDevice = device;
    }

    public Device getPlayDevice() {
        return mPlayDevice;
    }

    public void setCloudRecordStorageType(CloudRecordStorageType storageType) {
        mCloudRecordStorageType = storageType;
    }


    /**
     * Needs setSource first, because it forwards the listener to the controllers that setSource
     * creates.
     */
    public void setOnMediaStateChangedListener(OnMediaStateChangedListener listener) {
        mOnMediaStateChangedListener = listener;
        mVideoController.setOnMediaStateChangedListener(listener);
        mAudioController.setOnMediaStateChangedListener(listener);
    }

    public void setOnPlayingCallback(OnPlayingNotifyCallback onPlayingCallback) {
        mOnPlayingCallback = onPlayingCallback;
    }

    /**
     * Each call builds new controllers, so a listener, fish-eye render, silence flag or record
     * callback given to the old ones is lost and must be set again afterwards.
     */
    public void setSource(DataSource dataSource, Context context) {
        mDataSource = dataSource;

        mVideoController = new VideoController();
        mAudioController = new AudioController(context);
    }

    /**
     * Returns -1 when no data source has been set; otherwise the data source decides.
     */
    public int findIndexById(UniqueId uniqueId) {
        if (mDataSource == null) {
            return -1;
        }
        return mDataSource.findIndexById(uniqueId);
    }

    /**
     * The playing and timeout events use the video controller's listener, which is the one passed
     * to setOnMediaStateChangedListener. Size changes are ignored.
     */
    public void setDanaOnVideoPlayerStateChanged(final UniqueId uniqueId,
                                                 final VelravikPlayer velravikPlayer) {
        velravikPlayer.setOnPlayerStateChangeListener(new OnPlayerStateChangeListener() {

            @Override
            public void onVideoPlaying(int channelId) {
                mVideoController.getOnMediaStateChangedListener().onVideoStateChanged(uniqueId, MediaState.RUNNING);
                if (null != mOnPlayingCallback) {
                    mOnPlayingCallback.onPlayingNotify(uniqueId);
                }
            }

            @Override
            public void onVideoTimout() {
                // The player is stopped before TIME_OUT is reported, so listeners see a player
                // that has already stopped.
                velravikPlayer.stop(true);
                Log.d(TAG, "setDanaOnVideoPlayerStateChanged onVideoTimout");
                mVideoController.getOnMediaStateChangedListener().onVideoStateChanged(uniqueId, MediaState.TIME_OUT);
            }

            @Override
            public void onVideoSizeChange(int channel, int width, int height) {

            }

        });
    }

    /**
     * Uses a default Parameter; only the DeviceId path actually passes it on.
     */
    public void startVideo(final UniqueId uniqueId, final int index, final Object player) {
        startVideo(uniqueId, index, player, new VideoController.Parameter());
    }

    /**
     * Observable.just reads isRunning() at once, and without schedulers subscribe calls onNext on
     * this same thread, so the dispatch is synchronous. A player that is already running is not
     * restarted; only RUNNING is reported. Id types not matched below, and player types other than
     * VelravikPlayer or MediaPlayer, do nothing.
     */
    public void startVideo(final UniqueId uniqueId,final int index,
                           final Object player,final VideoController.Parameter parameter){


        if(player instanceof VelravikPlayer){
            final VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            Observable.just(velravikPlayer.isRunning())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if(!aBoolean){
                                // Installed before the start call so the first playing or timeout
                                // event of this start reaches this id.
                                setDanaOnVideoPlayerStateChanged(uniqueId, velravikPlayer);
                                if(uniqueId instanceof DeviceId){
                                    Log.d("ContentController","startVideo startIPCVideo");
                                    startIPCVideo(uniqueId, index, velravikPlayer,parameter);
                                }else if(uniqueId instanceof CloudId){
                                    Log.d("ContentController","startVideo startCloudVideo");
                                    startCloudVideo(uniqueId, index, velravikPlayer);
                                }else if(uniqueId instanceof SdId){
                                    Log.d("ContentController","startVideo startSdVideo");
                                    startSdVideo(uniqueId, index, velravikPlayer);
                                }else if(uniqueId instanceof ChannelNumber||
                                        uniqueId instanceof MultiChannelNumber){
                                    Log.d("ContentController","startVideo startChannelVideo");
                                    startChannelVideo(uniqueId, index, velravikPlayer);
                                }
                            }else {
                                mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.RUNNING);
                            }
                        }
                    });
        }else if (player instanceof MediaPlayer){
            startMediaPlayer(uniqueId,index,(MediaPlayer)player);
        }
    }

    /**
     * The entry at index must be a Device, or the cast throws ClassCastException. The player gets
     * its device id and preStart before the controller starts the stream.
     */
    public void startIPCVideo(final UniqueId uniqueId, int index, final VelravikPlayer player,
                              VideoController.Parameter parameter) {
        LogUtil.d(TAG, "onStart");
        Device device = (Device) mDataSource.get(index);
        player.setDeviceId(device.getDeviceId());
        Log.d(TAG,"onStart getDeviceId="+device.getDeviceId());
        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayer(uniqueId, device, player,parameter);
    }

    /**
     * Same as startIPCVideo but skips setDeviceId and uses the controller's NoCmd start.
     */
    public void startIPCVideoNoCmd(final UniqueId uniqueId, int index, final VelravikPlayer player) {
        LogUtil.d(TAG, "onStart");
        Device device = (Device) mDataSource.get(index);
        player.preStart(true, device.getDeviceId());
        mVideoController.startDanaIPCPlayerNoCmd(uniqueId, device, player);
    }

    /**
     * Channels come from the id itself, so index is unused; the device is mPlayDevice, which must
     * already be set.
     */
    public void startChannelVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer) {
        LogUtil.d(TAG, "ChannelPlayer onStarting");
        setChannels(uniqueId, velravikPlayer);
        velravikPlayer.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startDanaChannelPlayer(uniqueId, mPlayDevice, mDataSource.getDataType(), velravikPlayer);
    }

    /**
     * The entry at index must be an SdRecord; its channel number selects the player channel.
     */
    public void startSdVideo(final UniqueId uniqueId, int index, VelravikPlayer player) {
        SdRecord sdRecord = (SdRecord) mDataSource.get(index);
        player.setChannels(sdRecord.getChannelNum());
        player.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.startSdPlayer(uniqueId, mPlayDevice, player, sdRecord);
    }



    /**
     * Order: prepare the player on channel 0, report STARTED, register the device with
     * DevicePlayHelper under CLOUD_VIDEO, and only then start the cloud stream, so that the
     * raw-data callback looked up for each frame is already in place.
     */
    public void startCloudVideo(final UniqueId uniqueId, int index, final VelravikPlayer velravikPlayer) {
        velravikPlayer.preStart(true, mPlayDevice.getDeviceId());
        velravikPlayer.setChannels(0);
        CloudRecordPlayInfo cloudRecordPlayInfo = (CloudRecordPlayInfo) mDataSource.get(index);
        mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.STARTED);

        AudioTrackExtendData audioTrackExtendData = mPlayDevice.getAudioTrackExtendData();
        // Without audio extend data the track falls back to 8000 Hz, 1 channel and 16-bit samples.
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(),
                Category.CLOUD_VIDEO, mPlayDevice.getDeviceId(), new int[]{0},
                audioTrackExtendData != null ? audioTrackExtendData.getSampleRate() : 8000,
                audioTrackExtendData != null ? audioTrackExtendData.getChannelNum() : 1,
                audioTrackExtendData != null ? audioTrackExtendData.getSampleBit() : 16,
                DeviceHelper.isFishDevice(mPlayDevice), DeviceHelper.isDvrOrNvr(mPlayDevice),
                velravikPlayer);

        Log.i(TAG, "startCloudVideo uniqueId=" + uniqueId);
        // A one-element array lets the anonymous receiver clear the flag, so only the first frame
        // is logged.
        final boolean[] first = {true};
        mVideoController.startCloudPlayer(uniqueId,
                mCloudPlayer,
                mCloudRecordStorageType,
                cloudRecordPlayInfo,
                new CloudRecordPlayback.RawLiveVideoReceiver() {
                    @Override
                    public void onReceive(int channel, int dataType, long timeStamp, boolean isIDR, byte[] data) {
                        if (first[0]) {
                            Log.d(TAG, "startCloudVideo onReceive : format = "+dataType+
                                    "; timeStamp:"+timeStamp+";isKeyFrame :"+isIDR+";len : "+data.length+",uniqueId="+uniqueId);
                            first[0] = false;
                        }
                        // Each raw frame is wrapped as VIDEO_DATA, with isIDR mapped to key_frame
                        // 1 or 0.
                        AvData avdata = new AvData();
                        avdata.setCh_no(channel);
                        avdata.setData(data);
                        avdata.setData_type(DataType.VIDEO_DATA);
                        avdata.setKey_frame(isIDR ? 1 : 0);
                        avdata.setSize(data.length);
                        // The long timestamp is narrowed to int, so values beyond
                        // Integer.MAX_VALUE wrap around.
                        avdata.setTime_stamp((int) timeStamp);
                        avdata.setData_code(DataCode.getDataCode(dataType));
                        // The callback is looked up again for every frame; when none is registered
                        // for CLOUD_VIDEO and this device, the frame is dropped and only a log
                        // line is written.
                        OnVideoDataCallback velravikVideoRawDataCallback = DevicePlayHelper.getInstance().
                                getVideoRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());
                        if(velravikVideoRawDataCallback != null){
                            velravikVideoRawDataCallback.onRecieve(mPlayDevice.getDeviceId(), MsgType.video_stream, avdata);

                        }else {
                            Log.i(TAG, "startCloudVideo onReceive is NULL");
                        }
                    }

                    @Override
                    public void onReceiveEnd(OnCloudRecordPlaybackStateListener listener) {
                        // Forwards the end of the stream to the listener that the cloud player
                        // supplies, when it is not null.
                        Log.i(TAG, "startCloudVideo onReceiveEnd uniqueId=" + uniqueId);
                        if(null != listener){
                            listener.onPlaybackEnd();
                        }
                    }
                },
                null
        );
        // Called last, after the stream has been requested.
        if (velravikPlayer != null) {
            velravikPlayer.startOnPlayerTimeOut();
        }
    }

    /**
     * The entry at index must be a LocalRecord. An IOException is only logged, and no state change
     * is reported for it.
     */
    public void startMediaPlayer(UniqueId uniqueId,int index,MediaPlayer mediaPlayer){
        LogUtil.e("MediaPlayer", "onStarting");
        LocalRecord localRecord = (LocalRecord) mDataSource.get(index);
        try {
            mVideoController.startMediaPlayer(uniqueId, localRecord, mediaPlayer);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("MediaPlayer", e.getMessage());
        }
    }

    /**
     * Goes to the current VideoController, so it must be called after setSource.
     */
    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mVideoController.setFishEyeRender(fishEyeRender);
    }

    /**
     * DeviceId stops with the Device from the data source; every other VelravikPlayer id uses
     * mPlayDevice, and channel ids fall through to stopDanaPlayer. blackFrame reaches only the
     * cloud and SD paths, and a MediaPlayer stop always reports IDLE.
     */
    public void stopVideo(UniqueId uniqueId,int index,Object object,
                          boolean closeConn,boolean ignoreStopCmd,boolean blackFrame) {
        LogUtil.d(TAG, "onStop");

        if (object instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) object;
            if (uniqueId instanceof DeviceId) {
                stopIPCVideo(uniqueId, index, velravikPlayer,
                        closeConn, ignoreStopCmd);
            } else {
                Device device = mPlayDevice;
                if (uniqueId instanceof CloudId) {
                    stopCloudVideo(uniqueId, velravikPlayer, device, blackFrame);
                } else if(uniqueId instanceof SdId){
                    stopSdVideo(uniqueId, index, velravikPlayer, closeConn, blackFrame);
                } else {
                    mVideoController.stopDanaPlayer(uniqueId, device, velravikPlayer,
                            closeConn, ignoreStopCmd);
                }
            }
        }else if (object instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) object;
            mVideoController.stopMediaPlayer(uniqueId,mediaPlayer);
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }
    /**
     * Unlike stopVideo, a DeviceId here only unbinds the render view rather than stopping the
     * player, and the cloud and SD paths always pass black as true.
     */
    public void stopPlaying(UniqueId uniqueId, int index, Object player,
                          boolean closeConn, boolean ignoreStopCmd) {

        if (player instanceof VelravikPlayer) {
            VelravikPlayer velravikPlayer = (VelravikPlayer) player;
            if (uniqueId instanceof DeviceId) {
                stopIPCPlaying(uniqueId, index, velravikPlayer);
            } else {
                Device device = mPlayDevice;
                if(uniqueId instanceof CloudId){
                    stopCloudVideo(uniqueId, velravikPlayer, device, true);
                }else if (uniqueId instanceof SdId) {
                    stopSdVideo(uniqueId, index, velravikPlayer, closeConn, true);
                }else {
                    mVideoController.stopDanaPlayer(uniqueId, device, velravikPlayer,
                            closeConn, ignoreStopCmd);
                }
            }
        }else if (player instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.stopMediaPlayer(uniqueId,mediaPlayer);
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, MediaState.IDLE);
        }
    }



    /**
     * The entry at index must be an SdRecord; the flags go to the controller unchanged.
     */
    public void stopSdVideo(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer,
                            boolean changChannel, boolean black) {
        SdRecord record = (SdRecord) mDataSource.get(index);
        mVideoController.stopSdPlayer(uniqueId, record, mPlayDevice, velravikPlayer, changChannel, black);
    }

    /**
     * With black true the DevicePlayHelper entry for CLOUD_VIDEO is removed too, which makes later
     * frame lookups in startCloudVideo find no callback. The cloud player is stopped before the
     * controller is told.
     */
    public void stopCloudVideo(UniqueId uniqueId, VelravikPlayer velravikPlayer, Device device, boolean black) {
        if(black){
            DevicePlayHelper.getInstance().stopPlayDevice(Category.CLOUD_VIDEO, device.getDeviceId());
        }
        mCloudPlayer.stop();

        mVideoController.stopCloudPlayer(uniqueId, device,velravikPlayer, black);
    }

    /**
     * The entry at index must be a Device; closeConn and ignoreStopCmd go to the controller
     * unchanged.
     */
    public void stopIPCVideo(UniqueId uniqueId, int index, VelravikPlayer player,
                             boolean closeConn, boolean ignoreStopCmd) {
        Device device = (Device) mDataSource.get(index);
        mVideoController.stopDanaPlayer(uniqueId, device, player,
                closeConn, ignoreStopCmd);
    }

    /**
     * Only unbinds the render view from the player for this device; the player itself is not told
     * to stop here.
     */
    public void stopIPCPlaying(UniqueId uniqueId, int index, VelravikPlayer velravikPlayer) {
        Device device = (Device) mDataSource.get(index);
        mVideoController.unbindRenderView(uniqueId, device, velravikPlayer);
    }

    /**
     * Player is cast to VelravikPlayer on every branch that uses it, so a MediaPlayer here throws
     * ClassCastException. For CloudId and SdId, STARTED is reported before the audio track opens.
     * Other id types do nothing.
     */
    public void startAudio(UniqueId uniqueId, final int index, final Object Player){
        if(uniqueId instanceof DeviceId){
            LogUtil.d(TAG, "onAudioStart");
            Device device = (Device) mDataSource.get(index);
            mAudioController.startDanaAudio(uniqueId, device, (VelravikPlayer) Player);
        }else if(uniqueId instanceof ChannelNumber||
                uniqueId instanceof MultiChannelNumber){
            mAudioController.startDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) Player);
        }else if(uniqueId instanceof CloudId){
            Log.e("lock-nel","startAudio ContentControl 1");
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            Log.e("lock-nel","startAudio ContentControl 2");
            startCloudAudio(mPlayDevice.getDeviceId(),(VelravikPlayer)Player);
        }else if(uniqueId instanceof SdId){
            mOnMediaStateChangedListener.onAudioStateChanged(uniqueId, MediaState.STARTED);
            // SD audio plays through a mono 16-bit PCM track at the device's sample rate.
            AudioControlManager.get().startAudioTrack(mPlayDevice.getAudioTrackSampleRate(),
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Registers the SD raw-audio callback with the SDK dispatcher under this device id, so
            // decoded SD audio reaches the player; stopAudio removes it again with unregisterAll.
            SdkManager.get().cbDispatcher()
                    .audioDispatcher()
                    .register(mPlayDevice.getDeviceId(),
                            DevicePlayHelper.getInstance().getAudioRawDataCallback(
                                    Category.SDCARD_VIDEO,
                                    mPlayDevice.getDeviceId()));
            mAudioController.setDanaAudioPlayerCallback(Category.SDCARD_VIDEO,
                    mPlayDevice.getDeviceId(), (VelravikPlayer)Player);

        }
    }

    /**
     * Opens the audio track, wires the player's audio callback for CLOUD_VIDEO, then attaches a
     * receiver to the cloud player. The callback is set under deviceId, but each chunk is routed
     * by mPlayDevice's id, so both ids must refer to the same device.
     */
    public void startCloudAudio(String deviceId,final VelravikPlayer player){
        AudioControlManager.get().startAudioTrack(mPlayDevice.getAudioTrackSampleRate(),
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        mAudioController.setDanaAudioPlayerCallback(Category.CLOUD_VIDEO,
                deviceId,player);
        CloudRecordPlayback.LiveAudioReceiver liveAudioReceiver = new CloudRecordPlayback.LiveAudioReceiver() {
            @Override
            public void onReceiveAudio(byte[] data) {
                // Each chunk is wrapped as AUDIO_DATA; a chunk is dropped silently when no
                // callback is registered.
                AvData audioRawData = new AvData();
                audioRawData.setData(data);
                audioRawData.setSize(data.length);
                audioRawData.setData_type(DataType.AUDIO_DATA);
                // 获取DanaleAudioRawDataCallback
                OnAudioDataCallback velravikAudioRawDataCallback = DevicePlayHelper.getInstance().
                        getAudioRawDataCallback(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId());

                if(velravikAudioRawDataCallback != null){
                    velravikAudioRawDataCallback.onRecieve(mPlayDevice.getDeviceId(), MsgType.audio_stream, audioRawData);
                }
            }
        };
        mCloudPlayer.setAudioReceiver(liveAudioReceiver);
    }

    /**
     * Mirrors startAudio for the same id types; other id types do nothing.
     */
    public void stopAudio(UniqueId uniqueId, int index, Object Player,
                          boolean ignoreCmd, boolean closeImmediateIpc) {
        if(uniqueId instanceof DeviceId){
            LogUtil.d(TAG, "onAudioStop");
            Device device = (Device) mDataSource.get(index);
            mAudioController.stopDanaAudio(uniqueId, device, (VelravikPlayer) Player,
                    ignoreCmd, closeImmediateIpc);
        }else if(uniqueId instanceof ChannelNumber||
                uniqueId instanceof MultiChannelNumber){
            mAudioController.stopDanaAudio(uniqueId, mPlayDevice, (VelravikPlayer) Player,
                    ignoreCmd, closeImmediateIpc);
        }else if(uniqueId instanceof CloudId){
            Log.e("lock-nel","stopAudio ContentControl 1");
            // The receiver is detached before the audio is released, so no chunk arrives after the
            // release.
            mCloudPlayer.setAudioReceiver(null);
            Log.e("lock-nel","stopAudio ContentControl 2");
            mAudioController.releaseAudio(Category.CLOUD_VIDEO, mPlayDevice.getDeviceId(), uniqueId,
                    (VelravikPlayer) Player);
        }else if(uniqueId instanceof SdId){
            // Removes every audio callback registered under this device id, not only the one added
            // by startAudio.
            SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(mPlayDevice.getDeviceId());
            mAudioController.releaseAudio(Category.SDCARD_VIDEO, mPlayDevice.getDeviceId(), uniqueId,
                    (VelravikPlayer) Player);
        }

    }

    /**
     * Talk only applies to DeviceId and channel ids; cloud and SD ids are ignored.
     */
    public void talk(UniqueId uniqueId, int index, final Object player){

        if (uniqueId instanceof DeviceId) {
            Device device = (Device) mDataSource.get(index);
            mAudioController.talk(uniqueId, device, (VelravikPlayer) player);
        } else if (uniqueId instanceof ChannelNumber||
                uniqueId instanceof MultiChannelNumber) {
            mAudioController.talk(uniqueId, mPlayDevice, (VelravikPlayer) player);
        }

    }

    /**
     * Same id cases as talk; the flags go to the audio controller unchanged.
     */
    public void stopTalk(UniqueId uniqueId, int index,boolean ignoreCmd, boolean closeImmediateIpc){
        if(uniqueId instanceof DeviceId){
            Device device = (Device) mDataSource.get(index);
            mAudioController.stopTalk(uniqueId, device, ignoreCmd, closeImmediateIpc);
        }else if(uniqueId instanceof ChannelNumber||
                uniqueId instanceof MultiChannelNumber){
            mAudioController.stopTalk(uniqueId,mPlayDevice,ignoreCmd,closeImmediateIpc);
        }
    }

    /**
     * Capture, recording and screenshot calls all go straight to the current VideoController.
     */
    public void capture(UniqueId uniqueId, boolean overlay,
                        boolean saveToDB, String path, VelravikPlayer player){
        mVideoController.capture(uniqueId, overlay, saveToDB, path, player);
    }


    public void videoRecord(UniqueId uniqueId, String path, VelravikPlayer player){
        mVideoController.startRecord(uniqueId, path, player);
    }

    public void stopVideoRecord(UniqueId uniqueId, VelravikPlayer player){
        mVideoController.stopRecord(uniqueId,player);
    }

    public Bitmap getScreenShotBitmap(VelravikPlayer player){
      return   mVideoController.getScreenShotBitmap(player);
    }

    /**
     * The stop runs under this object's lock, so it cannot overlap other code that synchronizes on
     * this controller. Channels are then set again from the id and the player is prepared before
     * the controller reopens the stream; the subscriber only logs success.
     */
    public void changeChannel(final UniqueId uniqueId, final VelravikPlayer velravikPlayer) {
        synchronized (this) {
            velravikPlayer.stop(true);
        }
        setChannels( uniqueId, velravikPlayer);
        velravikPlayer.preStart(true, mPlayDevice.getDeviceId());
        mVideoController.changeChannel(uniqueId, mPlayDevice, mDataSource.getDataType(),
                velravikPlayer, new MediaController.DefaultSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.d("changeChannel", "onSuccess");
                    }
                });
    }

    /**
     * A MultiChannelNumber holds an int grid; only a 1x1 grid selects its one channel, for example
     * {{3}} gives [3], while any larger grid selects channel 0. The grid needs at least one row,
     * or temp[0] throws. Other ids must hold an int[], or the cast throws.
     */
    public void setChannels(UniqueId uniqueId,VelravikPlayer velravikPlayer){
        if (uniqueId instanceof MultiChannelNumber) {
            int[][] temp = (int[][]) uniqueId.getUniqueId();
            int row = temp.length;
            int column = temp[0].length;

            if (row == 1 && column == 1) {
                int[] channels = flatArray(temp, row, column);
                velravikPlayer.setChannels(channels);
            } else {
                velravikPlayer.setChannels(0);
            }
        } else {
            velravikPlayer.setChannels((int[]) uniqueId.getUniqueId());
        }
    }

    /**
     * Flattens the grid row by row: index i reads row i / column and column i % column. For
     * {{1,2},{3,4}} with row 2 and column 2, i = 2 reads row 1, column 0, which is 3, and the
     * result is [1,2,3,4].
     */
    public static int[] flatArray(int[][] array, int row, int column) {
        int length = row * column;
        final int[] temp = new int[length];
        int r, c;
        for (int i = 0; i < length; i++) {
            r = i / column;
            c = i % column;
            temp[i] = array[r][c];
        }

        return temp;
    }

    /**
     * For CloudId, both the cloud stream and the device helper are paused. For SdId, pause is a
     * stop that keeps the channel and draws no black frame, using the index found for the id;
     * resume starts it again.
     */
    public void pause(UniqueId uniqueId,Object object){
        LogUtil.d(TAG, "onPause");
        if(object instanceof VelravikPlayer){
            VelravikPlayer player = (VelravikPlayer) object;
            if (uniqueId instanceof DeviceId) {
                mVideoController.pauseDanaPlayer(uniqueId, player);
            }else if(uniqueId instanceof CloudId){
                mCloudPlayer.pause();
                DevicePlayHelper.getInstance().pause(mPlayDevice.getDeviceId());
            }else if(uniqueId instanceof SdId){
                stopSdVideo(uniqueId,findIndexById(uniqueId),player,false,false);
            }else {
                mVideoController.pauseDanaPlayer(uniqueId, player);
            }
        }else if (object instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) object;
            mVideoController.pauseMediaPlayer(uniqueId,mediaPlayer);
        }
    }

    /**
     * Mirrors pause: SdId restarts through startSdVideo at the index found for the id.
     */
    public void resume(UniqueId uniqueId,Object object){
        LogUtil.d(TAG, "onResume");
        if (object instanceof VelravikPlayer) {
            VelravikPlayer player = (VelravikPlayer) object;
            if (uniqueId instanceof DeviceId) {
                mVideoController.resumeDanaPlayer(uniqueId, player);
            }else if(uniqueId instanceof CloudId){
                mCloudPlayer.resume();
                DevicePlayHelper.getInstance().resume(mPlayDevice.getDeviceId());
            }else if(uniqueId instanceof SdId){
                startSdVideo(uniqueId,findIndexById(uniqueId),player);
            }else {
                mVideoController.resumeDanaPlayer(uniqueId, player);
            }
        }else if (object instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) object;
            mVideoController.resumeMediaPlayer(uniqueId,mediaPlayer);
        }
    }

    /**
     * Seeking is only applied to MediaPlayer; VelravikPlayer calls are ignored.
     */
    public void seekTo(UniqueId uniqueId, int msec, Object player){
        if(player instanceof VelravikPlayer){

        }else if (player instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            mVideoController.mediaPlayerSeekTo(uniqueId,msec,mediaPlayer);
        }
    }

    /**
     * Returns 0 for a VelravikPlayer or any other non-MediaPlayer object.
     */
    @Override
    public int getDuration(UniqueId uniqueId, Object player) {
        if(player instanceof VelravikPlayer){

        }else if(player instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            return mVideoController.mediaPlayerGetDuration(uniqueId,mediaPlayer);
        }
        return 0;
    }

    /**
     * Returns 0 for a VelravikPlayer or any other non-MediaPlayer object.
     */
    @Override
    public int getCurrentPosition(UniqueId uniqueId, Object player) {
        if(player instanceof VelravikPlayer){

        }else if(player instanceof MediaPlayer){
            MediaPlayer mediaPlayer = (MediaPlayer) player;
            return mVideoController.mediaPlayerGetCurrentPosition(uniqueId,mediaPlayer);
        }
        return 0;
    }

    /**
     * Only closes the shared audio processing module; playback and listeners are left as they are.
     */
    public void release() {
        AudioControlManager.get().closeApm();
    }


    /**
     * Goes to the current AudioController, so it must be called after setSource.
     */
    public void setSilence(boolean isSilence) {
        mAudioController.setSilence(isSilence);
    }

    /**
     * Goes to the current AudioController, so it must be called after setSource.
     */
    public void setRecordCallback(RecordCallback recordCallback) {
        mAudioController.setRecordCallback(recordCallback);
    }

    /**
     * Called from the playing handler that setDanaOnVideoPlayerStateChanged installs, after
     * RUNNING is reported.
     */
    public interface OnPlayingNotifyCallback {
        void onPlayingNotify(UniqueId uniqueId);
    }
}
