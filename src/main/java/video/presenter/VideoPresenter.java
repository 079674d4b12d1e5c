/*
 * Coordinates a PlayerBox widget, a VideoModel that stores media states per data id and per
 * category, and the view roles implemented by the object given to the constructor. User actions
 * such as clicking video, audio, talk or record, PTZ moves, flip and quality changes read the
 * model's state for the current data id and then call the player. The player reports back through
 * the media-state callbacks, which update the model and post messages to mHandle. mHandle turns
 * those messages into calls on the live video view. initPlayer must run before setSource and most
 * actions. After release, the view, model and player are cleared and most methods return early.
 */
package video.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import base.module.BaseApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.localfile.util.ContextUtils;
import com.velravik.localfile.util.FileUtils;
import com.velravik.player.content.RecordCallback;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.helper.SdRepairHelper;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.service.response.SetVideoResponse;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.hw.velravik.camera.utils.ToastUtil;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import video.bean.DeviceInnerBean;
import video.constant.MediaCategory;
import video.constant.MediaDataType;
import video.listener.OnOuterSingleClickListener;
import video.listener.OnScreenStateChangeListener;
import video.listener.OnTimeCallback;
import video.model.VideoModel;
import video.model.data.IPlayerSource;
import video.view.IBaseView;
import video.view.IDeviceSelectView;
import video.view.ILiveVideoView;
import video.view.IPTZView;
import video.view.IScreenStateChangeView;
import video.wedgit.OnWatcherCountListener;
import video.wedgit.PlayerBox;
import video.wedgit.RockerView;

/**
 * Acts as both the media-state listener and the screen-state listener for the player, and
 * registers itself for both in initPlayer. Because of that, every player event for video, audio,
 * talk, recording and screen layout passes through this class.
 */
public class VideoPresenter implements OnMediaStateChangedListener, OnScreenStateChangeListener {
    private static final String TAG = "VideoPresenter";
    /**
     * Bundle key that sendMessageError writes the error code under and that handleMessage reads it
     * back from, for failed video.
     */
    private static final String STATE_FAIL_KEY_ERR_CODE = "errCode";
    /**
     * Media categories carried in Message.what. handleMessage switches on them, so each must stay
     * distinct.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_AUDIO = 2;
    private final int TYPE_TALK = 3;
    private final int TYPE_RECORD = 4;

    /**
     * States carried in Message.arg1. Video failures are sent as TYPE_STATE_FAIL together with an
     * error code, while audio and talk failures are split into START_FAIL and STOP_FAIL.
     */
    private final int TYPE_STATE_RUNNING = 1;
    private final int TYPE_STATE_IDLE = 2;
    private final int TYPE_STATE_FAIL = 3;
    private final int TYPE_STATE_START_FAIL = 4;
    private final int TYPE_STATE_STOP_FAIL = 5;
    private final int TYPE_STATE_DIS_CONNECT = 6;
    /**
     * Each view role stays null unless the object passed to the constructor implements that
     * interface. The callbacks and helpers check most of them before use.
     */
    private PlayerBox mPlayer;
    private VideoModel mVideoModel;
    private ILiveVideoView mVideoView;
    private IScreenStateChangeView mScreenStateChangeView;
    private IDeviceSelectView mDeviceSelectView;
    private IPTZView mPtzView;

    /**
     * True while audio has been started only so that it can be captured into a recording.
     * onAudioStateChanged drops every audio event while this is set, so the view never shows audio
     * as on.
     */
    private boolean mIsSilence = false;
    /**
     * Only stored and read through the accessors below. The initPlayer overloads take their own
     * single-screen flag instead of this field.
     */
    private boolean mIsSingleScreen = false;

    /**
     * A single view can fill several roles. Each instanceof check is independent, so one object
     * can become the live, screen-state, device-select and PTZ view all at once.
     */
    public VideoPresenter(IBaseView view) {
        if (view instanceof ILiveVideoView) {
            mVideoView = (ILiveVideoView) view;
        }
        if (view instanceof IScreenStateChangeView) {
            mScreenStateChangeView = (IScreenStateChangeView) view;
        }
        if (view instanceof IDeviceSelectView) {
            mDeviceSelectView = (IDeviceSelectView) view;
        }
        if (view instanceof IPTZView) {
            mPtzView = (IPTZView) view;
        }
        // The model is created here, so it is non-null from construction until release sets it to
        // null.
        mVideoModel = new VideoModel();
    }

    public void setOnTimeCallback(OnTimeCallback callback) {
        if (mVideoModel != null) {
            mVideoModel.setOnTimeCallback(callback);
        }
    }

    public void setOnSingleClickListener(OnOuterSingleClickListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnSingleClickListener(listener);
        }
    }

    public boolean isIsSingleScreen() {
        return mIsSingleScreen;
    }

    public void setIsSingleScreen(boolean mIsSingleScreen) {
        this.mIsSingleScreen = mIsSingleScreen;
    }

    /**
     * Records the data type on the model, binds this presenter as listener, then sizes the player
     * to screen width times scale at 16:9. For example, a 1080 px screen with scale 1 gives 1080 x
     * 607.5. LIVE_IPC starts in a four-screen layout and every other type starts in a single
     * screen.
     */
    public void initPlayer(PlayerBox player, MediaDataType type, float scale) {
        if (mVideoModel != null) {
            mVideoModel.setMediaDataType(type);
        }
        mPlayer = player;

        // 绑定媒体状态变化的回调
        mPlayer.setOnMediaStateChangedListener(this);
        //绑定屏幕状态变化监听
        mPlayer.setScreenStateChangeListener(this);
        // The width is read from the player's own context, so the player must already be attached
        // to a context when this runs.
        int width = ContextUtils.screenWidth(player.getContext());

        mPlayer.initPlayer(new PlayerBox.Configuration.Builder()
                .setDataType(type)
                .setWidth(player.getContext(), width * scale)
                .setHeight(player.getContext(), width * 9 / 16.f * scale)
                .setScreenType(type == MediaDataType.LIVE_IPC ? ScreenType.Four : ScreenType.One)
                .build());
    }

    /**
     * Same as the three-argument overload, except that isSingleScreen overrides the four-screen
     * layout that LIVE_IPC would otherwise get.
     */
    public void initPlayer(PlayerBox player, MediaDataType type, float scale, boolean isSingleScreen) {
        if (mVideoModel != null) {
            mVideoModel.setMediaDataType(type);
        }
        mPlayer = player;

        // 绑定媒体状态变化的回调
        mPlayer.setOnMediaStateChangedListener(this);
        //绑定屏幕状态变化监听
        mPlayer.setScreenStateChangeListener(this);
        int width = ContextUtils.screenWidth(player.getContext());

        ScreenType screenType = (type == MediaDataType.LIVE_IPC ? ScreenType.Four : ScreenType.One);
        if(isSingleScreen){
            screenType = ScreenType.One;
        }
        mPlayer.initPlayer(new PlayerBox.Configuration.Builder()
                .setDataType(type)
                .setWidth(player.getContext(), width * scale)
                .setHeight(player.getContext(), width * 9 / 16.f * scale)
                .setScreenType(screenType)
                .build());
    }

    /**
     * Picks the scale from the type: LIVE_IPC_FLOAT gets half size and all others get full size. A
     * 1080 px screen therefore gives 540 x 303.75 for the float window.
     */
    public void initPlayer(PlayerBox player, MediaDataType type) {
        if (mVideoModel != null) {
            mVideoModel.setMediaDataType(type);
        }
        initPlayer(player, type, type == MediaDataType.LIVE_IPC_FLOAT ? 0.5f : 1);
    }

    /**
     * Half scale for LIVE_IPC_FLOAT, as in the overload above, and then delegates with the
     * single-screen flag.
     */
    public void initPlayer(PlayerBox player, MediaDataType type, boolean isSingleScreen){
        if (mVideoModel != null) {
            mVideoModel.setMediaDataType(type);
        }
        initPlayer(player, type, type == MediaDataType.LIVE_IPC_FLOAT ? 0.5f : 1, isSingleScreen);
    }

    /**
     * Needs initPlayer first. Without a player it returns silently, and with a null data type it
     * throws. LIVE_IPC sources are handed to the player together with the model's device list so
     * that the multi-screen grid can be filled.
     */
    public void setSource(IPlayerSource source) throws Exception {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }

        if (mVideoModel.getMediaDataType() == null) {
            throw new Exception("mMediaDataType is null");
        }

        mVideoModel.setPlayerSource(source);
        if (mVideoModel.getMediaDataType() == MediaDataType.LIVE_IPC) {
            Log.i(TAG, "setSource LIVE IPC");
            mPlayer.setData(mVideoModel.getDeviceList(), source);
        } else {
            mPlayer.setData(source);
        }
    }

    /**
     * changeSource true reloads the player with setData, as the one-argument form does. false
     * calls updateData so the current playback is kept and only the source details change.
     */
    public void setSource(IPlayerSource source,boolean changeSource) throws Exception{
        if (mVideoModel == null || mPlayer == null) {
            return;
        }

        if (mVideoModel.getMediaDataType() == null) {
            throw new Exception("mMediaDataType is null");
        }

        mVideoModel.setPlayerSource(source);
        if (mVideoModel.getMediaDataType() == MediaDataType.LIVE_IPC) {
            if(changeSource){
                mPlayer.setData(mVideoModel.getDeviceList(), source);
            }else {
                mPlayer.updateData(source);
            }
        } else {
            if(changeSource){
                mPlayer.setData(source);
            }else {
                mPlayer.updateData(source);
            }
        }
    }

    /**
     * 视频点击事件
     *
     */
    public void clickVideo() {
        // For SD_RECORD playback a running video is fully stopped and restarted. Other types are
        // paused and resumed instead. In the pause/resume path the state callback is invoked
        // directly with an id built from the current data id, which is the id onVideoStateChanged
        // filters on, so the model state, the timer and the view all follow at once.
        if (mVideoModel == null) {
            return;
        }

        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO);
        if (state == MediaState.RUNNING) {
            if (mVideoModel.getMediaDataType() == MediaDataType.SD_RECORD) {
                // 回放的情况下需要停止
                stop(false);
            } else {
                mPlayer.pause();
                onVideoStateChanged(new UniqueId.CloudId(mVideoModel.getDataId()), MediaState.IDLE);
            }
        } else {
            if (mVideoModel.getMediaDataType() == MediaDataType.SD_RECORD) {
                startVideo();
            } else {
                mPlayer.resume();
                onVideoStateChanged(new UniqueId.CloudId(mVideoModel.getDataId()), MediaState.RUNNING);
            }
        }
    }

    /**
     * 开始视频
     */
    public void startVideo() {
        // Starting is skipped while the model already holds RUNNING for video, so repeated taps do
        // not issue a second start.
        if (mVideoModel == null) {
            return;
        }

        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO);
        if (state != MediaState.RUNNING) {
            mPlayer.startVideo();
        }
    }

    /**
     * 开始视频
     * @param showLoading 是否显示loading
     */
    public void startVideo(boolean showLoading) {
        if (mVideoModel == null) {
            return;
        }

        // Same guard as startVideo, while letting the caller choose whether the player shows its
        // loading state.
        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO);
        if (state != MediaState.RUNNING) {
            mPlayer.startVideo(showLoading);
        }
    }

	/**
     * 分组开始播放
     */
    public void startGroup() {
        mPlayer.startGroup();
    }

    /**
     * 停止视频
     */
    public void stopVideo() {
        // Always passes true as the first flag, which is the same flag stop() uses to draw black.
        // The connection flag is left to the player's default.
        if (mPlayer != null) {
            mPlayer.stopVideo(true);
        }
    }

    /**
     * 停止视频
     * @param isCloseConn 是否关闭连接
     */
    public void stopVideo(boolean isCloseConn) {
        if (mPlayer != null) {
            mPlayer.stopVideo(true,isCloseConn);
        }
    }

    /**
     * 解除绑定
     */
    public void unBind() {
        if (mPlayer != null) {
            mPlayer.unBindView();
        }
    }

    /**
     * 音频点击事件
     *
     */
    public void clickAudio() {
        // STOP_FAIL is treated like RUNNING, so tapping again after a failed stop retries the stop
        // instead of starting audio a second time.
        if (mVideoModel == null) {
            return;
        }

        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.AUDIO);
        if (state == MediaState.RUNNING || state == MediaState.STOP_FAIL) {
            stopAudio(true, false);
        } else {
            startAudio();
        }
    }

    /**
     * 开启音频
     */
    public void startAudio() {
        // Silence is cleared first. Otherwise onAudioStateChanged would drop the resulting STARTED
        // event and the view would never show audio as on.
        if (isSilence()) {
            setSilence(false);
        }
        if (mPlayer != null) {
            mPlayer.startAudio();
        }
    }

    /**
     * 停止音频
     *
     * @param notifyDevice 是否通知设备
     */
    public void stopAudio(boolean notifyDevice, boolean forceToClose) {
        // Does nothing unless audio is RUNNING or stuck in STOP_FAIL. It resets the player's
        // silence flag, but leaves mIsSilence as it is.
        if (mVideoModel == null) {
            return;
        }

        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.AUDIO);
        if (state == MediaState.RUNNING || state == MediaState.STOP_FAIL) {
            mPlayer.stopAudio(notifyDevice, forceToClose);
            mPlayer.setSilence(false);
        }
    }

    /**
     * 实时播放时停止音频
     */
    public void stopLiveAudio() {
        // Unlike stopAudio, this skips the state check and always forces the close while notifying
        // the device.
        mPlayer.stopAudio(true, true);
        mPlayer.setSilence(false);
    }

    /**
     * 录像播放时停止音频
     */
    public void stopRecordAudio(boolean notifyDevice, boolean forceToClose) {
        mPlayer.stopAudio(notifyDevice, forceToClose);
    }

    /**
     * 对讲点击事件
     *
     */
    public void clickTalk() {
        if (mVideoModel == null) {
            return;
        }

        // Talk and listening are toggled together. Talk changes first, and audio follows 300 ms
        // later on a Handler bound to the calling thread's looper. The delayed task calls this
        // presenter's methods, so it still runs after release, when stopAudio returns early
        // because the model is null.
        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.TALK);
        if (state == MediaState.RUNNING || state == MediaState.STOP_FAIL) {
            stopTalk(true, false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAudio(true, false);
                }
            }, 300);
        } else {
            startTalk();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAudio();
                }
            }, 300);
        }
    }

    /**
     * 判断是否正在对讲
     */
    public boolean isTalking() {
        // STOP_FAIL counts as talking, which matches the condition clickTalk and stopTalk use for
        // deciding that talk is still active.
        if (mVideoModel == null) {
            return false;
        }

        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.TALK);
        return (state == MediaState.RUNNING || state == MediaState.STOP_FAIL);
    }

    /**
     * 开启对讲
     */
    public void startTalk() {
        if (mPlayer != null) {
            mPlayer.startTalk();
        }
    }

    /**
     * 停止对讲
     *
     * @param notifyDevice 是否通知设备
     */
    public void stopTalk(boolean notifyDevice, boolean forceToClose) {
        if (mVideoModel == null) {
            return;
        }

        // The player is told to stop only while talk is RUNNING or failed to stop, so stopping
        // talk that is already idle sends nothing.
        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.TALK);
        if (state == MediaState.RUNNING || state == MediaState.STOP_FAIL) {
            mPlayer.stopTalk(notifyDevice, forceToClose);
        }
    }

    /**
     * 截图
     */
    public void screenShot() {
        // A snapshot is taken only while video is RUNNING. The path is built from the logged-in
        // account name and the current data id. Any other state reports capture failure to the
        // view.
        if (mPlayer == null) {
            return;
        }
        if (mVideoModel == null) {
            return;
        }

        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO);
        if (state == MediaState.RUNNING) {
            String accountName = UserCache.getCache().getUser().getAccountName();
            String snapshotPath = FileUtils.getSavedScreenShotPath(mPlayer.getContext(), accountName, mVideoModel.getDataId(), 1);
            mPlayer.screenShot(snapshotPath, true);
        } else {
            mVideoView.onCaptureFailure();
        }
    }


    /**
     * Path of the last PSP snapshot requested. It is written only by setPspImage.
     */
    private String pspImgPath;

    /**
     * 截取PSP图 时 调用
     */
    public void setPspImage(String deviceId, String pspId) {
        if (mPlayer == null) {
            return;
        }

        if (mVideoModel == null) {
            return;
        }
        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO);

        // Follows the same rule as screenShot: capture only while video is RUNNING, and report
        // failure otherwise. The file goes under the account's snapshot directory in the PSP path
        // for the given device.
        if (state == MediaState.RUNNING) {
            File file = FileUtils.getSnapshotDir(mPlayer.getContext(), UserCache.getCache().getUser().getAccountName());
            String psp_path = FileUtils.getSavedPSPShotPath(file, deviceId);

            // The PSP image path is the device's PSP path followed by "pspimage" and the preset id.
            // It is kept in pspImgPath.
            pspImgPath = psp_path + "pspimage" + pspId;
            mPlayer.screenShot(pspImgPath, true);
        } else {
            mVideoView.onCaptureFailure();
        }
    }


    /**
     * 录像点击事件
     *
     */
    public void clickRecord() {
        // Recording needs running video, and otherwise reports failure. With running video it
        // toggles: an active recording is stopped, and a new one starts only when the network is
        // connected.
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        MediaState state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO);

        if (state == MediaState.RUNNING) {
            LogUtil.e("zzq-updateMediaState", "category video:");
            state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.RECORD);
            if (state == MediaState.RUNNING) {
                LogUtil.e("zzq-updateMediaState", "category RECORD:");
                // Audio that was switched on silently for this recording is force-stopped, and
                // silence is cleared, so that later audio events reach the view again.
                if (isSilence()) {
                    mPlayer.stopAudio(false, true);
                    setSilence(false);
                }
                stopRecord();
            } else {
                if (!NetStateBaseUtil.isConnected()) {// 判断网络状态
                    ToastUtil.showToast(BaseApplication.mContext, "网络无连接，请检查网络设置");
                    return;
                }
                // If audio is not RUNNING, STARTED or STARTING, it is started silently so the
                // recording gets sound without the view showing audio as on. Audio the user
                // already started is left untouched.
                state = mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.AUDIO);
                if (state != MediaState.RUNNING
                        && state != MediaState.STARTED
                        && state != MediaState.STARTING) {
                    setSilence(true);
                    mPlayer.startAudio();
                }

                // The record path is stored on the model before recording starts.
                // onVideoRecordStateChanged later reads it back to convert the finished file.
                String accountName = UserCache.getCache().getUser().getAccountName();
                String path = FileUtils.getRecordFilePath(mPlayer.getContext(), accountName, mVideoModel.getDataId(), 1);
                mVideoModel.setRecordPath(path);
                startRecord(path);
                // Takes the thumbnail at the path the model gives for the recording, with the
                // notify flag false, unlike the user snapshot above.
                mPlayer.screenShot(mVideoModel.getRecordThumbPath(), false);
            }
        } else {
            mVideoView.onRecordFailure();
        }
    }

    /**
     * Starts the player's recording and the model's record timer together. The timer starts even
     * if the player is missing.
     */
    public void startRecord(String filePath) {
        if (mPlayer != null) {
            mPlayer.startRecord(filePath);
        }

        if (mVideoModel != null) {
            mVideoModel.startRecordTime();
        }
    }

    public void stopRecord() {
        LogUtil.e("zzq-updateMediaState", "category stopRecord:");
        LogUtil.e("zzq-updateMediaState", "category stopRecord:" + mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.RECORD));
        // Any record state other than IDLE counts as active, so a recording in a starting or error
        // state is still stopped and its timer halted.
        if (mVideoModel != null && (mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.RECORD) != MediaState.IDLE)) {
            LogUtil.e("zzq-updateMediaState", "category stopRecord:== MediaState.RUNNING");
            mPlayer.stopRecord();
            mVideoModel.stopRecordTime();
        }
    }

    /**
     * 点击停止
     */
    public void pause() {
        // When video is not RUNNING there is nothing to pause, so the player is stopped with a
        // false flag instead.
        if (mPlayer != null) {
            if (mVideoModel != null && mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO) != MediaState.RUNNING) {
                mPlayer.stopVideo(false);
            } else {
                mPlayer.pause();
            }
        }
    }

    /**
     * 点击继续
     */
    public void resume() {
        if (mPlayer != null) {
            // 视频未在播放时用startVideo代替resume
            if (mVideoModel != null && mVideoModel.getMediaState(mVideoModel.getDataId(), MediaCategory.VIDEO) != MediaState.RUNNING) {
                mPlayer.startVideo();
            } else {
                mPlayer.resume();
            }
        }
    }

    /**
     * Keeps the presenter's flag and the player's mute in step. Code that needs both changed calls
     * this method rather than the player directly.
     */
    public void setSilence(boolean isSilence) {
        mIsSilence = isSilence;
        if (mPlayer != null) {
            mPlayer.setSilence(isSilence);
        }
    }

    public boolean isSilence() {
        return mIsSilence;
    }

    public void saveThumb() {
        if (mPlayer != null) {
            // Passes the account's snapshot directory, not a file path, so the player chooses the
            // file name itself.
            File file = FileUtils.getSnapshotDir(mPlayer.getContext(), UserCache.getCache().getUser().getAccountName());
            String thumbPath = file.getAbsolutePath();
            mPlayer.saveThumb(thumbPath);
        }
    }

    /**
     * 进入或退出多屏
     */
    public void enterOrExitMultiScreen() {
        if (mPlayer != null) {
            mPlayer.enterOrExitMultiScreen();
        }
    }

    public void setAudioDataCallback(RecordCallback callback) {
        if (mPlayer != null) {
            mPlayer.setAudioDataCallback(callback);
        }
    }

    public void getVideoQuality() {
        if (mVideoModel == null) {
            return;
        }
        // Quality is stored per data id in the private VIDEO_CONFIG preferences, with 55 as the
        // default. 85 maps to HD, 60 to 84 to SD, and 45 to 59 to smooth, so the default 55 shows
        // smooth. Values below 45 produce no callback at all.
        SharedPreferences preferences = ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE);
        int value = preferences.getInt(mVideoModel.getDataId(), 55);

        if (mVideoView != null) {
            if (value == 85) {
                mVideoView.onVideoQuality(mPlayer.getResources().getString(com.huawei.ipc_honor.R.string.hd));
            } else if (value >= 60) {
                mVideoView.onVideoQuality(mPlayer.getResources().getString(com.huawei.ipc_honor.R.string.sd));
            }else if(value >= 45){
                mVideoView.onVideoQuality(mPlayer.getResources().getString(com.huawei.ipc_honor.R.string.smoothd));
            }
        }
    }

    public void setVideoQuality(final int value) {
        if (mVideoModel == null) {
            return;
        }
        // The chosen value is written to preferences only after the device accepts it. On error
        // nothing is stored, so getVideoQuality keeps reporting the old value.
        mVideoModel.setVideoQuality(value)
                .subscribe(new Action1<SetVideoResponse>() {
                    @Override
                    public void call(SetVideoResponse setVideoResponse) {
                        ContextUtil.get().getContext().getSharedPreferences("VIDEO_CONFIG", Context.MODE_PRIVATE)
                                .edit()
                                .putInt(mVideoModel.getDataId(), value)
                                .apply();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void setFlip() {
        if (mVideoModel == null) {
            return;
        }
        // Toggles between UPRIGHT and TURN180. Any current value other than UPRIGHT, null
        // included, leads to UPRIGHT being requested.
        final FlipType flipType = mVideoModel.getFlipType() == FlipType.UPRIGHT ? FlipType.TURN180 : FlipType.UPRIGHT;
        // The model's flip type changes only on a successful response. ptz reads this value to
        // mirror joystick directions, so a failed flip leaves the PTZ mapping unchanged.
        mVideoModel.setFlip(flipType)
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                        mVideoModel.setFlipType(flipType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void getFlip() {
        if (mVideoModel == null) {
            return;
        }
        // Syncs the model's flip type with the device. Errors are ignored, so the last known value
        // stays.
        mVideoModel.getFlip()
                .subscribe(new Action1<GetFlipResponse>() {
                    @Override
                    public void call(GetFlipResponse getFlipResponse) {
                        mVideoModel.setFlipType(getFlipResponse.getFlip_type());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void getDeviceSelect() {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        // Captured before the async work starts, so the selection flags reflect the devices on
        // screen at the moment of the call.
        final List<String> deviceIds = mPlayer.getDeviceIdsInScreen();
        if (mDeviceSelectView != null) {
            // Each device in the model's list becomes a bean marked selected when it is on screen.
            // toList emits a single list after all devices are mapped, and that list is handed to
            // the device-select view. Nothing is built when there is no device-select view.
            Observable.from(mVideoModel.getDeviceList())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Func1<Device, Observable<DeviceInnerBean>>() {
                        @Override
                        public Observable<DeviceInnerBean> call(Device device) {
                            DeviceInnerBean bean = new DeviceInnerBean();
                            bean.setDeviceAlias(device.getAlias());
                            bean.setDeviceId(device.getDeviceId());
                            bean.setSelected(deviceIds.contains(device.getDeviceId()));
                            return Observable.just(bean);
                        }
                    })
                    .toList()
                    .subscribe(new Action1<List<DeviceInnerBean>>() {
                        @Override
                        public void call(List<DeviceInnerBean> deviceInnerBeans) {
                            mDeviceSelectView.onDeviceSelect(deviceInnerBeans);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    public void replace(String device_id) {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        // After the player swaps the device in the current screen, the selection list is rebuilt
        // so the picker shows the new set.
        mPlayer.replace(device_id);
        getDeviceSelect();
    }

    public void ptz(Device device, RockerView.Direction direction) {
        // Whenever the joystick direction changes, including on the first call when lastDirection
        // is still null, a STOP is sent before the new move. lastDirection is updated even if the
        // presenter has already been released.
        if (lastDirection != direction) {
            controlPtz(device, PTZ.STOP);
        }
        lastDirection = direction;
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        // MOVE_RIGHT is only the starting value and is replaced for every listed direction. When
        // the image is flipped, that is any flip type other than UPRIGHT, up and down and left and
        // right are swapped so motion matches the picture. For example, a flipped UP sends
        // MOVE_DOWN.
        PTZ ptz = PTZ.MOVE_RIGHT;
        switch (direction) {
            case DIRECTION_UP:
                ptz = mVideoModel.getFlipType() == FlipType.UPRIGHT ? PTZ.MOVE_UP : PTZ.MOVE_DOWN;
                break;
            case DIRECTION_LEFT:
                ptz = mVideoModel.getFlipType() == FlipType.UPRIGHT ? PTZ.MOVE_LEFT : PTZ.MOVE_RIGHT;
                break;
            case DIRECTION_RIGHT:
                ptz = mVideoModel.getFlipType() == FlipType.UPRIGHT ? PTZ.MOVE_RIGHT : PTZ.MOVE_LEFT;
                break;
            case DIRECTION_CENTER:
                ptz = PTZ.STOP;
                break;
            case DIRECTION_DOWN:
                ptz = mVideoModel.getFlipType() == FlipType.UPRIGHT ? PTZ.MOVE_DOWN : PTZ.MOVE_UP;
                break;
        }
        controlPtz(device, ptz);
    }

    /**
     * Last joystick direction passed to ptz, used to detect direction changes. It starts null.
     */
    private RockerView.Direction lastDirection;

    /**
     * Sends the PTZ code on channel 1 through the device command SDK. The request runs on a new
     * thread and results come back on the main thread. Success is ignored. An error carrying the
     * code checked below is treated as the head having reached its border, and the PTZ view is
     * told.
     */
    private void controlPtz(Device device, PTZ ptz) {
        PtzCtrlRequest request = new PtzCtrlRequest();
        request.setCh_no(1);
        request.setCode(ptz);
        Velravik.get().getDeviceSdk().command()
                .ptzCtrl(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 云台已转到边界
                        if (throwable instanceof BaseCmdResponse &&
                                ((BaseCmdResponse) throwable).getCode() == 20181) {
                            if (mPtzView != null) {
                                mPtzView.ptzBorder();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
    }

    /**
     * Only events whose id equals the model's current data id are handled. With an empty or
     * missing data id, every event is dropped. Each handled state updates the play timer and the
     * model's VIDEO state, then posts a message so the view is updated through mHandle.
     */
    @Override
    public synchronized void onVideoStateChanged(UniqueId uniqueId, MediaState state) {
        Log.d(TAG, "onVideoStateChanged() called with: uniqueId = [" + uniqueId + "], mediaState = [" + state + "]");

        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        if (uniqueId == null) {
            return;
        }
        if (null != mVideoModel && !TextUtils.isEmpty(mVideoModel.getDataId())) {
            if (!mVideoModel.getDataId().equals(uniqueId.getUniqueId().toString())) {
                return;
            }
        } else {
            return;
        }


        String devId = uniqueId.getUniqueId().toString();
        switch (state) {
            case IDLE:
                mVideoModel.stopTime();
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.VIDEO, state);
                sendMessage(devId, TYPE_VIDEO, TYPE_STATE_IDLE);
                break;
            case RUNNING:
                mVideoModel.startTime();
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.VIDEO, state);
                sendMessage(devId, TYPE_VIDEO, TYPE_STATE_RUNNING);
                break;
            case OTHER_ERROR:
            case START_FAIL:
            case STOP_FAIL:
            // These error states are all reported to the view as TYPE_STATE_FAIL with the state's
            // latest error code attached. The model keeps the exact state.
            case TIME_OUT:
                Log.w(TAG, "onVideoStateChanged " + state);
                mVideoModel.stopTime();
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.VIDEO, state);
                sendMessageError(devId, TYPE_VIDEO, TYPE_STATE_FAIL, state.getLatestErrCode());
                break;
            case DIS_CONNECTED:
                mVideoModel.stopTime();
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.VIDEO, state);
                sendMessage(devId, TYPE_VIDEO, TYPE_STATE_DIS_CONNECT);
                break;
        }

    }

    /**
     * Unlike the video callback, this one does not filter by data id. STARTED is stored as RUNNING
     * and STOPPED as IDLE, so the click handlers only need to check RUNNING and STOP_FAIL.
     */
    @Override
    public synchronized void onAudioStateChanged(UniqueId uniqueId, MediaState state) {

        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        if (uniqueId == null) {
            return;
        }
        // This check also skips the model update, so audio started silently for recording stays in
        // whatever state it had before. That is why clickRecord tests STARTED and STARTING as well
        // as RUNNING.
        if (isSilence()) { // 在需要静音的时候所有的声音状态都不返回给view
            return;
        }

        String devId = uniqueId.getUniqueId().toString();
        switch (state) {
            case IDLE:
            case STOPPED:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.AUDIO, MediaState.IDLE);
                sendMessage(devId, TYPE_AUDIO, TYPE_STATE_IDLE);
                break;
            case STARTED:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.AUDIO, MediaState.RUNNING);
                sendMessage(devId, TYPE_AUDIO, TYPE_STATE_RUNNING);
                break;
            case START_FAIL:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.AUDIO, state);
                sendMessage(devId, TYPE_AUDIO, TYPE_STATE_START_FAIL);
                break;
            case STOP_FAIL:
            case TIME_OUT:
                Log.w(TAG, "onAudioStateChanged TIME_OUT STOP_FAIL:" + uniqueId);
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.AUDIO, state);
                sendMessage(devId, TYPE_AUDIO, TYPE_STATE_STOP_FAIL);
                break;
            case AUDIO_DIS_CONNECTED:
                // A disconnect is stored as IDLE so a later click starts audio again. The view
                // still receives a distinct disconnect message for it.
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.AUDIO, MediaState.IDLE);
                sendMessage(devId, TYPE_AUDIO, TYPE_STATE_DIS_CONNECT);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void onTalkStateChanged(UniqueId uniqueId, MediaState state) {

        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        if (uniqueId == null) {
            return;
        }
        String devId = uniqueId.getUniqueId().toString();
        switch (state) {
            case IDLE:
            case STOPPED:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.TALK, MediaState.IDLE);
                sendMessage(devId, TYPE_TALK, TYPE_STATE_IDLE);
                break;
            case STARTED:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.TALK, MediaState.RUNNING);
                sendMessage(devId, TYPE_TALK, TYPE_STATE_RUNNING);
                break;
            case START_FAIL:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.TALK, state);
                sendMessage(devId, TYPE_TALK, TYPE_STATE_START_FAIL);
                break;
            case STOP_FAIL:
            case TIME_OUT:
                Log.w(TAG, "onTalkStateChanged TIME_OUT STOP_FAIL:" + uniqueId);
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.TALK, state);
                sendMessage(devId, TYPE_TALK, TYPE_STATE_STOP_FAIL);
                break;
            case TALK_DIS_CONNECTED:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.TALK, MediaState.IDLE);
                sendMessage(devId, TYPE_TALK, TYPE_STATE_DIS_CONNECT);
                break;
            default:
                break;
        }

    }

    @Override
    public synchronized void onVideoRecordStateChanged(UniqueId uniqueId, MediaState state) {

        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        if (uniqueId == null) {
            return;
        }
        String devId = uniqueId.getUniqueId().toString();
        switch (state) {
            case IDLE:
                // When recording returns to IDLE, the file at the stored record path is converted
                // before the view is told that recording ended. Any state other than IDLE and
                // STARTED is ignored.
                FileUtils.transformMp42Dav(mVideoModel.getRecordPath());
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.RECORD, MediaState.IDLE);
                sendMessage(devId, TYPE_RECORD, TYPE_STATE_IDLE);
                break;
            case STARTED:
                mVideoModel.updateMediaState(uniqueId.getUniqueId().toString(), MediaCategory.RECORD, MediaState.RUNNING);
                sendMessage(devId, TYPE_RECORD, TYPE_STATE_RUNNING);
                break;
        }
    }

    /**
     * Every view update goes through mHandle, so the view's callbacks run on that handler's looper
     * rather than the thread that raised the event.
     */
    private void sendMessage(String devId, int type, int state) {
        Message msg = new Message();
        msg.what = type;
        msg.arg1 = state;
        msg.obj = devId;

        mHandle.sendMessage(msg);
    }

    /**
     * Same as sendMessage, but with the error code in the message Bundle under
     * STATE_FAIL_KEY_ERR_CODE.
     */
    private void sendMessageError(String devId, int type, int state, String errCode) {
        Message msg = new Message();
        msg.what = type;
        msg.arg1 = state;
        msg.obj = devId;

        Bundle data = new Bundle();
        data.putString(STATE_FAIL_KEY_ERR_CODE, errCode);
        msg.setData(data);

        mHandle.sendMessage(msg);
    }

    public void stopTime() {
        if (mVideoModel == null) {
            return;
        }
        mVideoModel.stopTime();
    }

    public void startTime() {
        if (mVideoModel == null) {
            return;
        }
        mVideoModel.startTime();
    }

    /**
     * Starts the model's play timer at a caller-given time instead of the default used by the
     * no-argument form.
     */
    public void startTime(long time) {
        if (mVideoModel == null) {
            return;
        }
        mVideoModel.startTime(time);
    }


    /**
     * A field initializer, so it binds to the looper of the thread that constructs the presenter.
     * Messages are then handled on that thread.
     */
    Handler mHandle = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once release has cleared the view, the model or the player, messages still queued
            // are discarded.
            if (mVideoModel == null || mPlayer == null || mVideoView == null) {
                return;
            }
            int category = msg.what;
            int state = msg.arg1;
            String devId = (String) msg.obj;
            switch (category) {
                case TYPE_VIDEO:
                    switch (state) {
                        case TYPE_STATE_RUNNING:
                            // For SD card playback, the moment playback actually starts is
                            // recorded for the SD repair helper.
                            if (mVideoModel.getMediaDataType() == MediaDataType.SD_RECORD) {// 记录sd卡开播成功的时间戳
                                SdRepairHelper.getInstance().setSdCardStartPlayingTime(System.currentTimeMillis());
                            }
                            mVideoView.onVideoPlaying(devId);
                            break;
                        case TYPE_STATE_IDLE:
                            mVideoView.onVideoPlayEnd(devId);
                            break;
                        case TYPE_STATE_FAIL:
                            String errCode = msg.getData().getString(STATE_FAIL_KEY_ERR_CODE);
                            mVideoView.onVideoFailureWithErrCode(devId, errCode);
                            break;
                        case TYPE_STATE_DIS_CONNECT:
                            // Disconnects are shown to the view only for SD_RECORD playback. Live
                            // video disconnects are stored in the model but not displayed.
                            if (mVideoModel.getMediaDataType() == MediaDataType.SD_RECORD) {
                                mVideoView.onVideoDisconnect(devId);
                            }
                            break;
                    }
                    break;
                case TYPE_AUDIO:
                    switch (state) {
                        case TYPE_STATE_RUNNING:
                            mVideoView.onAudioPlaying();
                            break;
                        case TYPE_STATE_IDLE:
                            mVideoView.onAudioPlayEnd();
                            break;
                        case TYPE_STATE_FAIL:
                            mVideoView.onAudioFailure();
                            break;
                        case TYPE_STATE_START_FAIL:
                            mVideoView.onAudioStartFailure();
                            break;
                        case TYPE_STATE_STOP_FAIL:
                            mVideoView.onAudioStopFailure();
                            break;
                        case TYPE_STATE_DIS_CONNECT:
                            mVideoView.onAudioIdle();
                            break;
                    }
                    break;
                case TYPE_TALK:
                    switch (state) {
                        case TYPE_STATE_RUNNING:
                            mVideoView.onTalkPlaying();
                            break;
                        case TYPE_STATE_IDLE:
                            mVideoView.onTalkPlayEnd();
                            break;
                        case TYPE_STATE_FAIL:
                            mVideoView.onTalkFailure();
                            break;
                        case TYPE_STATE_START_FAIL:
                            mVideoView.onTalkStartFailure();
                            break;
                        case TYPE_STATE_STOP_FAIL:
                            mVideoView.onTalkStopFailure();
                            break;
                        case TYPE_STATE_DIS_CONNECT:
                            mVideoView.onTalkIdle();
                            break;
                    }
                    break;
                case TYPE_RECORD:
                    switch (state) {
                        case TYPE_STATE_RUNNING:
                            mVideoView.onRecordPlaying();
                            break;
                        case TYPE_STATE_IDLE:
                            // The finished recording's thumbnail path, which clickRecord captured
                            // at start, is handed to the view.
                            mVideoView.onRecordPlayEnd(mVideoModel.getRecordThumbPath());
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Synchronized with the state callbacks, so no callback is halfway through while the fields
     * are cleared. The view is dropped first so that queued messages are ignored by mHandle.
     */
    public synchronized void release() {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        mVideoView = null;
        // For LIVE_IPC, recording, audio and video are not stopped here, and everything is left to
        // the player's release below.
        if (mVideoModel.getMediaDataType() != MediaDataType.LIVE_IPC) {
            stopRecord();
            stopAudio(true, true);
            stopVideo();
        }
        mVideoModel.release();
        mPlayer.setOnMediaStateChangedListener(null);
        mPlayer.setOnSingleClickListener(null);
        mPlayer.setScreenStateChangeListener(null);
        // After this, every method that checks mVideoModel or mPlayer returns early. Methods
        // without that check must not be called again.
        mVideoModel = null;
        mPlayer.release();
        mPlayer = null;
    }

    public void stop(boolean idDrawBlack) {
        // Forces audio closed and does not request a disconnect.
        stop(idDrawBlack, false, true);
    }

    /**
     * 包括 视频 音频 录像
     *
     * @param idDrawBlack 停止后是否画黑屏
     */
    public void stop(boolean idDrawBlack, boolean isDisConn, boolean forceCloseAudio) {
        // Releases the model's resources but keeps the model object, unlike release, so the
        // presenter can still be used afterwards.
        if (mVideoModel != null) {
            mVideoModel.release();
        }
        if (mPlayer != null) {
            stopAudio(true, forceCloseAudio);
            // Without drawing black, recording is left running while video stops.
            if (idDrawBlack) { // 需要画黑色的时候需要停止录像
                stopRecord();
            }
            mPlayer.stopVideo(idDrawBlack, isDisConn);
        }
    }

    /**
     * 包括 视频 音频 录像,只关闭当前界面的视频播放
     *
     * @param idDrawBlack 停止后是否画黑屏
     */
    public void stopRecordVideo(boolean idDrawBlack, boolean isDisConn, boolean forceCloseAudio) {
        // The same stop sequence as stop(), but the model is not released and the player's
        // record-video stop is used, so only this screen's playback ends.
        if (mPlayer != null) {
            stopAudio(true, forceCloseAudio);
            if (idDrawBlack) { // 需要画黑色的时候需要停止录像
                stopRecord();
            }

            mPlayer.stopRecordVideo(idDrawBlack, isDisConn);
        }
    }


    @Override
    public void onMultiScreen(List<Device> devices) {
        if (mVideoModel != null) {
            // The model's record timer is stopped when the player enters multi-screen, before the
            // screen-state view is told.
            mVideoModel.stopRecordTime();
        }
        if (mScreenStateChangeView != null) {
            mScreenStateChangeView.onMultiScreen(devices);
        }
    }

    public IPlayerSource getPlaySource() {
        return mVideoModel == null ? null : mVideoModel.getPlayerSource();
    }

    @Override
    public void onSingleScreen(Device device) {
        if (mScreenStateChangeView != null) {
            mScreenStateChangeView.onSingleScreen(device);
            // On returning to a single screen, that device's VIDEO state is reset from whether the
            // player is still playing it, so the click handlers act on its real state. This only
            // happens when a screen-state view is present.
            if(mVideoModel != null){
                mVideoModel.updateMediaState(device.getDeviceId(),MediaCategory.VIDEO,mPlayer.isPlaying(device.getDeviceId()) ? MediaState.RUNNING: MediaState.IDLE);

            }
        }
    }

    public void startMonitorTraffic(String dataId) {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        // Traffic figures from the player make the traffic view visible and update it, provided a
        // live view still exists.
        mPlayer.startMonitorTraffic(dataId, new TrafficMonitorHelper.OnTrafficMonitorListener() {
            @Override
            public void onTrafficStatistics(String dataId, String trafficStat) {
                if (mVideoView != null) {
                    mVideoView.showTrafficView();
                    mVideoView.updateTrafficData(trafficStat);
                }
            }
        });
    }

    public void stopMonitorTraffic(String dataId) {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        // Stops the player's monitor and then hides the traffic view, if there is one.
        mPlayer.stopMonitorTraffic(dataId);
        if (mVideoView != null) {
            mVideoView.hideTrafficView();
        }
    }

    public void startMonitorWatcher(String deviceId) {
        if (mVideoModel == null || mPlayer == null) {
            return;
        }
        mPlayer.startMonitorWatcher(deviceId, new OnWatcherCountListener() {
            @Override
            public void onWatcherCountChange(int count, String[] userIds) {
                if (mVideoView != null) {
                    // A count above one, meaning someone besides this user is watching, shows the
                    // watcher view with the user ids. A count of one or less hides it.
                    if (count > 1) {
                        mVideoView.showWatcherCountView(count, userIds);
                    } else {
                        mVideoView.hideWatcherCountView();
                    }
                }
            }
        });
    }

    public void cancelMonitorWatcher() {
        // Calls the player directly with no null check, so it should only be called before
        // release.
        mPlayer.cancelMonitorWatcher();
    }

}
