/*
 * Starts, stops, pauses and resumes playback for device live video, device channels, SD and cloud
 * records and local files, and takes snapshots and recordings from a player. Device starts first
 * register the player with DevicePlayHelper through bindRenderView. They then send a device
 * command as an Observable and subscribe startSubscriber, which turns the reply into STARTED or
 * START_FAIL. Stops unregister the player, may send a stop command whose reply is ignored, and
 * report IDLE at once. Local files are played through a MediaPlayer whose surface comes from the
 * FishEyeRender, so setFishEyeRender must run before startMediaPlayer for the picture to show.
 */
package com.velravik.player.content;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.Surface;

import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.player.entity.LocalRecord;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.callback.OnRecordInitResultCallback;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.sdk.player.VelravikPlayer;
import com.velravik.sdk.utils.ContextUtil;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Starts and stops the video of the player screens: live device video, channels of NVR/DVR
 * devices, SD and cloud records and local files. Progress goes to the OnMediaStateChangedListener
 * as video, capture and record states.
 */
public class VideoController extends MediaController {
    private static final String TAG = "VideoController";
    /**
     * Channel number for a single-channel device: used to start and stop DeviceId video, and
     * returned by channelsOf for any id that is not an int array.
     */
    private static final int IPC_CHANNEL = 1;

    /**
     * Options of a live start.
     */
    public static class Parameter {
        /**
         * Default quality: used when startDanaIPCPlayer gets a null Parameter, and for every
         * channel start and channel change.
         */
        private int quality = 45;

        public int getQuality() {
            return quality;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }
    }

    /**
     * Supplies the surface for local file playback; while it is null, startMediaPlayer gives the
     * MediaPlayer no surface.
     */
    private FishEyeRender mFishEyeRender;

    public void setFishEyeRender(FishEyeRender fishEyeRender) {
        mFishEyeRender = fishEyeRender;
    }

    /**
     * Single path for video state reports; nothing is reported while no listener is set.
     */
    private void notifyVideo(UniqueId uniqueId, MediaState state) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onVideoStateChanged(uniqueId, state);
        }
    }

    /**
     * Registers the player with DevicePlayHelper for this device and these channels, with the
     * fisheye and DVR/NVR flags read from the device; every device start does this before sending
     * its command.
     */
    private void bindRenderView(Category category, Device device, int[] channels, VelravikPlayer player) {
        DevicePlayHelper.getInstance().playDevice(ContextUtil.get().getContext(), category, device.getDeviceId(),
                channels, DeviceHelper.isFishDevice(device), DeviceHelper.isDvrOrNvr(device), player);
    }

    /**
     * Subscriber reporting STARTED on success and START_FAIL on failure.
     */
    private <T extends BaseCmdResponse> Subscriber<T> startSubscriber(final UniqueId uniqueId, final VelravikPlayer player) {
        // A reply (onNext) reports STARTED and arms the player's start timeout; an error reports
        // START_FAIL. If the Observable completes without a reply, nothing is reported after
        // STARTING.
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "start failed " + uniqueId + " " + e);
                notifyVideo(uniqueId, MediaState.START_FAIL);
            }

            @Override
            public void onNext(T response) {
                notifyVideo(uniqueId, MediaState.STARTED);
                if (player != null) {
                    player.startOnPlayerTimeOut();
                }
            }
        };
    }

    /**
     * Live start request for a channel and quality, sent as an Android phone client with vstrm 0.
     */
    private StartVideoRequest startVideoRequest(int channel, int quality) {
        StartVideoRequest request = new StartVideoRequest();
        request.setCh_no(channel);
        request.setClient_type(ClientType.PHONE_ANDROID);
        request.setVideo_quality(quality);
        request.setVstrm(0);
        return request;
    }

    public void startDanaIPCPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, Parameter parameter) {
        notifyVideo(uniqueId, MediaState.STARTING);
        player.setChannels(IPC_CHANNEL);
        bindRenderView(Category.LIVE_VIDEO, device, new int[]{IPC_CHANNEL}, player);
        // A null parameter falls back to a fresh Parameter, so quality 45.
        int quality = parameter != null ? parameter.getQuality() : new Parameter().getQuality();
        getCommand().startVideo(device.getVideoDeviceInfo(), startVideoRequest(IPC_CHANNEL, quality))
                .subscribe(this.<BaseCmdResponse>startSubscriber(uniqueId, player));
    }

    /**
     * For a stream that is already running: only the render view is bound.
     */
    public void startDanaIPCPlayerNoCmd(UniqueId uniqueId, Device device, VelravikPlayer player) {
        // Reports no STARTING and sends no command: the screen goes straight to STARTED and the
        // player's timeout is armed.
        player.setChannels(IPC_CHANNEL);
        bindRenderView(Category.LIVE_VIDEO, device, new int[]{IPC_CHANNEL}, player);
        notifyVideo(uniqueId, MediaState.STARTED);
        player.startOnPlayerTimeOut();
    }

    public void startDanaChannelPlayer(UniqueId uniqueId, Device device, DataType dataType, VelravikPlayer player) {
        notifyVideo(uniqueId, MediaState.STARTING);
        bindRenderView(Category.LIVE_VIDEO, device, channelsOf(uniqueId), player);
        // The device first gets its channel list or grid, and only that reply triggers the start
        // command. If setChan fails, flatMap never runs and the subscriber reports START_FAIL.
        selectChannels(uniqueId, device)
                .flatMap(startVideoAfter(device, new Parameter().getQuality()))
                .subscribe(this.<BaseCmdResponse>startSubscriber(uniqueId, player));
    }

    /**
     * Switches a running channel player to the channels of uniqueId.
     */
    @SuppressWarnings("unchecked")
    public void changeChannel(UniqueId uniqueId, Device device, DataType dataType, VelravikPlayer player,
                              Subscriber subscriber) {
        // Sends the same two commands as startDanaChannelPlayer but reports no video state; the
        // caller's subscriber gets the start reply or the error.
        bindRenderView(Category.LIVE_VIDEO, device, channelsOf(uniqueId), player);
        selectChannels(uniqueId, device)
                .flatMap(startVideoAfter(device, new Parameter().getQuality()))
                .subscribe(subscriber);
    }

    /**
     * Ignores the channel-selection reply and always starts channel 0 at the given quality.
     * stopDanaPlayer also stops channel 0 for every id that is not a DeviceId.
     */
    private Func1<BaseCmdResponse, Observable<? extends BaseCmdResponse>> startVideoAfter(final Device device, final int quality) {
        return new Func1<BaseCmdResponse, Observable<? extends BaseCmdResponse>>() {
            @Override
            public Observable<? extends BaseCmdResponse> call(BaseCmdResponse response) {
                return getCommand().startVideo(device.getVideoDeviceInfo(), startVideoRequest(0, quality));
            }
        };
    }

    /**
     * Tells the device which channels to send: a channel list, or a layout grid for mixed
     * channels.
     */
    private Observable<BaseCmdResponse> selectChannels(UniqueId uniqueId, Device device) {
        // For a grid, rows go to matrix_y and the length of the first row goes to matrix_x. For
        // example, {{1,2},{3,4}} sends x=2, y=2 and four channels. An empty matrix sends 0 by 0.
        if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] matrix = (int[][]) uniqueId.getUniqueId();
            int rows = matrix.length;
            int columns = rows > 0 ? matrix[0].length : 0;
            SetChanADVRequest request = new SetChanADVRequest();
            request.setCh_no(0);
            request.setMatrix_x(columns);
            request.setMatrix_y(rows);
            int[] chans = ContentController.flatArray(matrix, rows, columns);
            request.setChans_count(chans.length);
            request.setChans(chans);
            return getCommand().setChanAdv(device.getCmdDeviceInfo(), request);
        }
        // Any other id sends the plain channel list from channelsOf; for a non-array id that is
        // just {1}.
        int[] chans = channelsOf(uniqueId);
        SetChanRequest request = new SetChanRequest();
        request.setCh_no(0);
        request.setChans_count(chans.length);
        request.setChans(chans);
        return getCommand().setChan(device.getCmdDeviceInfo(), request);
    }

    /**
     * An int[] is returned as is, and an int[][] is flattened with its row count and the length of
     * its first row. Any other id gives the single IPC channel.
     */
    private static int[] channelsOf(UniqueId uniqueId) {
        Object id = uniqueId.getUniqueId();
        if (id instanceof int[]) {
            return (int[]) id;
        }
        if (id instanceof int[][]) {
            int[][] matrix = (int[][]) id;
            return ContentController.flatArray(matrix, matrix.length, matrix.length > 0 ? matrix[0].length : 0);
        }
        return new int[]{IPC_CHANNEL};
    }

    /**
     * The record's channel is used both for the render binding and for the play request, and the
     * record's start time goes into the request's time stamp. The request is sent on the command
     * connection, not the video one.
     */
    public void startSdPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, SdRecord sdRecord) {
        notifyVideo(uniqueId, MediaState.STARTING);
        bindRenderView(Category.SDCARD_VIDEO, device, new int[]{sdRecord.getChannelNum()}, player);
        PlayRecordRequest request = new PlayRecordRequest();
        request.setCh_no(sdRecord.getChannelNum());
        request.setTime_stamp(sdRecord.getStartTime());
        getCommand().playRecord(device.getCmdDeviceInfo(), request)
                .subscribe(this.<BaseCmdResponse>startSubscriber(uniqueId, player));
    }

    public void startCloudPlayer(final UniqueId uniqueId, CloudRecordPlayback cloudPlayer,
                                 CloudRecordStorageType storageType, CloudRecordPlayInfo info,
                                 CloudRecordPlayback.RawLiveVideoReceiver videoReceiver,
                                 CloudRecordPlayback.LiveAudioReceiver audioReceiver) {
        // Reports no STARTING and no STARTED. A false return means playback did not start
        // (START_FAIL); later errors report OTHER_ERROR, and the end of the record reports END.
        boolean started = cloudPlayer.playVideoRawByCloudRecordPlayInfo(storageType, info, videoReceiver, audioReceiver,
                new OnCloudRecordPlaybackStateListener() {
                    @Override
                    public void onPlaybackError(Exception e) {
                        notifyVideo(uniqueId, MediaState.OTHER_ERROR);
                    }

                    @Override
                    public void onPlaybackEnd() {
                        notifyVideo(uniqueId, MediaState.END);
                    }
                });
        if (!started) {
            notifyVideo(uniqueId, MediaState.START_FAIL);
        }
    }

    /**
     * reset lets the MediaPlayer take a new data source whatever state it is in. prepare blocks
     * the calling thread. An IOException from setDataSource or prepare propagates after STARTING,
     * with no failure state reported.
     */
    public void startMediaPlayer(UniqueId uniqueId, LocalRecord localRecord, MediaPlayer mediaPlayer) throws IOException {
        notifyVideo(uniqueId, MediaState.STARTING);
        mediaPlayer.reset();
        mediaPlayer.setDataSource(localRecord.getPath());
        if (mFishEyeRender != null) {
            Surface surface = mFishEyeRender.getSurface();
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
        }
        mediaPlayer.prepare();
        mediaPlayer.start();
        notifyVideo(uniqueId, MediaState.RUNNING);
    }

    /**
     * Stops the live or channel video; ignoreStopCmd leaves the device streaming (for a quick
     * restart), closeConn is kept for callers that also drop the connection afterwards.
     */
    public void stopDanaPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, boolean closeConn,
                               boolean ignoreStopCmd) {
        // Order: STOPPING, stop the player, unregister it from DevicePlayHelper, optionally send
        // the stop command, then IDLE. A null device skips the helper and the command. IDLE never
        // waits for the device's reply.
        notifyVideo(uniqueId, MediaState.STOPPING);
        if (player != null) {
            player.stop(true);
        }
        if (device == null) {
            notifyVideo(uniqueId, MediaState.IDLE);
            return;
        }
        DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId());
        if (!ignoreStopCmd) {
            StopVideoRequest request = new StopVideoRequest();
            // Stops channel 1 for a DeviceId screen, matching startDanaIPCPlayer; other ids stop
            // channel 0, the channel the channel starts used.
            request.setCh_no(uniqueId instanceof UniqueId.DeviceId ? IPC_CHANNEL : 0);
            // The stop command is subscribed on a new thread and its reply is discarded.
            getCommand().stopVideo(device.getVideoDeviceInfo(), request)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse response) {
                        }
                    });
        }
        notifyVideo(uniqueId, MediaState.IDLE);
    }

    /**
     * Detaches the player from a stream that keeps running.
     */
    public void unbindRenderView(UniqueId uniqueId, Device device, VelravikPlayer player) {
        // Unregisters only this player from the device and sends no stop command, so the device
        // keeps streaming and startDanaIPCPlayerNoCmd can bind again.
        if (device != null) {
            DevicePlayHelper.getInstance().stopPlayDevice(Category.LIVE_VIDEO, device.getDeviceId(), player);
        }
        if (player != null) {
            player.stop(true);
        }
        notifyVideo(uniqueId, MediaState.IDLE);
    }

    /**
     * No STOPPING is reported. With a device present, the stop-record command uses the record's
     * channel, or 0 when the record is null.
     */
    public void stopSdPlayer(UniqueId uniqueId, SdRecord record, Device device, VelravikPlayer player,
                             boolean changeChannel, boolean black) {
        if (player != null) {
            player.stop(true, black);
        }
        if (device != null) {
            DevicePlayHelper.getInstance().stopPlayDevice(Category.SDCARD_VIDEO, device.getDeviceId());
            StopPlayRecordRequest request = new StopPlayRecordRequest();
            request.setCh_no(record != null ? record.getChannelNum() : 0);
            getCommand().stopPlayRecord(device.getCmdDeviceInfo(), request)
                    .subscribe(new DefaultSubscriber<BaseCmdResponse>() {
                        @Override
                        public void onNext(BaseCmdResponse response) {
                        }
                    });
        }
        notifyVideo(uniqueId, MediaState.IDLE);
    }

    /**
     * Only stops the player; no command is sent to the cloud or the device.
     */
    public void stopCloudPlayer(UniqueId uniqueId, Device device, VelravikPlayer player, boolean black) {
        if (player != null) {
            player.stop(true, black);
        }
        notifyVideo(uniqueId, MediaState.IDLE);
    }

    /**
     * Stops only while playing; reset then returns the player to idle for the next
     * startMediaPlayer. No state is reported.
     */
    public void stopMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
    }

    /**
     * Pauses both the player and DevicePlayHelper's playback for the same device id; the player
     * must not be null.
     */
    public void pauseDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        player.pause();
        DevicePlayHelper.getInstance().pause(player.getDeviceId());
        notifyVideo(uniqueId, MediaState.PAUSE);
    }

    public void resumeDanaPlayer(UniqueId uniqueId, VelravikPlayer player) {
        player.resume();
        DevicePlayHelper.getInstance().resume(player.getDeviceId());
        notifyVideo(uniqueId, MediaState.RUNNING);
    }

    /**
     * PAUSE is reported only if the file was actually playing.
     */
    public void pauseMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyVideo(uniqueId, MediaState.PAUSE);
        }
    }

    /**
     * Starts unconditionally and reports RUNNING.
     */
    public void resumeMediaPlayer(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        notifyVideo(uniqueId, MediaState.RUNNING);
    }

    /**
     * Position in milliseconds, as MediaPlayer takes it.
     */
    public void mediaPlayerSeekTo(UniqueId uniqueId, int msec, MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(msec);
    }

    public int mediaPlayerGetDuration(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        return mediaPlayer.getDuration();
    }

    public int mediaPlayerGetCurrentPosition(UniqueId uniqueId, MediaPlayer mediaPlayer) {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Saves the current picture to path; quick captures are stored as thumbnails, and saveToDB
     * also announces the file to the gallery.
     */
    public void capture(UniqueId uniqueId, boolean quick, boolean saveToDB, String path, VelravikPlayer player) {
        // Reports STARTING, then START_FAIL for a null player. Otherwise STARTED is reported as
        // soon as screenShot returns.
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.STARTING);
        }
        if (player == null) {
            if (mOnMediaStateChangedListener != null) {
                mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.START_FAIL);
            }
            return;
        }
        player.screenShot(path, quick, saveToDB);
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onCaptureStateChanged(uniqueId, MediaState.STARTED);
        }
    }

    public Bitmap getScreenShotBitmap(VelravikPlayer player) {
        // Returns null when there is no player.
        return player == null ? null : player.getScreenShotBitmap();
    }

    /**
     * STARTING is reported at once; STARTED or START_FAIL comes later from the helper's callback.
     * The player must not be null.
     */
    public void startRecord(final UniqueId uniqueId, String path, VelravikPlayer player) {
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STARTING);
        }
        DevicePlayHelper.getInstance().startRecord(player.getDeviceId(), path, new OnRecordInitResultCallback() {
            @Override
            public void onRecordInitSucess() {
                if (mOnMediaStateChangedListener != null) {
                    mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STARTED);
                }
            }

            @Override
            public void onRecordInitFailure() {
                if (mOnMediaStateChangedListener != null) {
                    mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.START_FAIL);
                }
            }
        });
    }

    /**
     * STOPPED is reported right after the helper is told to stop, without any confirmation.
     */
    public void stopRecord(UniqueId uniqueId, VelravikPlayer player) {
        DevicePlayHelper.getInstance().stopRecord(player.getDeviceId());
        if (mOnMediaStateChangedListener != null) {
            mOnMediaStateChangedListener.onVideoRecordStateChanged(uniqueId, MediaState.STOPPED);
        }
    }
}
