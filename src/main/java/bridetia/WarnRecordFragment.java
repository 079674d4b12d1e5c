/*
 * Plays the cloud recording tied to an alarm push message inside the shared video player, and lets
 * the user pause it, track progress and save the clip as an MP4. The seek bar spans 8 seconds, or
 * up to 30 seconds for audio-video messages. initPlayer reads the message and builds the
 * presenter, and startVideo then asks the presenter for the warning record list while
 * mRecordStateNormal is false, which initView sets. The onWarnMsgNull and onWarnMsgNormal
 * callbacks either show the empty overlay or request play info, which arrives in onHandlePlayCloud
 * and fixes timestamp and alarmEndTime; realTime then moves the progress and stops at
 * alarmEndTime. The flags isAlarmPlaying, isVideoPause, isAlarmEnd and isDownloading are shared by
 * clicks, lifecycle hooks and player and transcoder callbacks, and keep the play/pause icons and
 * command buttons in step.
 */
package bridetia;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.OnClick;

import bridetia.constant.AchieveType;
import bridetia.constant.CloudDetailState;
import bridetia.entity.DeviceCloudInfo;
import bridetia.presenter.CloudAndSdPresenter;
import bridetia.util.ClassCodeUtil;
import bridetia.util.CloudHelper;
import bridetia.view.ICloudAndSdView;
import bridetia.view.IWarnMsgView;

import com.garviza.foundation.logger.Log;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.localfile.util.DataCache;
import com.velravik.localfile.util.FileUtils;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.player.record.Mp4TransHelper;
import com.velravik.player.record.OnMp4TransStateListener;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import video.VideoBaseFragment;
import video.bean.CloudRecordInfo;
import video.constant.MediaDataType;
import video.model.data.CloudRecordData;
import video.utils.AnimationUtil;

/**
 * 预警录像播放fragment
 */
public class WarnRecordFragment extends VideoBaseFragment implements ICloudAndSdView, OnMp4TransStateListener, IWarnMsgView {
    private static final String TAG = "WarnRecordFragment";
    /**
     * Default alarm clip length in milliseconds, used for every message type except audio-video
     * and as the fallback span.
     */
    private static final int RECORD_DURATION = 8000;
    /**
     * Set false in initView; while it is false, startVideo reloads the warning record list instead
     * of starting the player directly.
     */
    boolean mRecordStateNormal;
    @BindView(R.id.video_type_flag)
    ImageView mVideoTypeFlag;
    /**
     * Cleared by the first onHandlePlayCloud with a non-empty play list, so timestamp and the seek
     * bar span are fixed only once.
     */
    private boolean isAlarmFirstPlay = true;
    SeekBar mSeekBar;
    TextView mProgress;
    TextView mTotal;
    /**
     * Becomes true after the first startVideo or onClickPlay call that is not a resume; when
     * mRecordStateNormal is true, it gates the later direct starts.
     */
    boolean mIsFirstIn;
    /**
     * Milliseconds between timestamp and alarmEndTime; realTime divides by it and the seek
     * listener scales by it to map time onto the 0..100 progress.
     */
    long mAlarmTimeLength;
    /**
     * Elapsed milliseconds since timestamp, as last set by realTime; each resume passes it to
     * startTime so the clock continues from where it stopped.
     */
    long mCurrentPlayingLength;
    /**
     * Absolute end time in milliseconds; realTime stops the player once the reported time reaches
     * it, but only while it is above zero.
     */
    private long alarmEndTime;
    /**
     * Absolute time of the current position; the seek listener sets it from the dragged progress
     * and sends it to getCloudPlayerInfo on release.
     */
    long currentAlarmTime;
    /**
     * Set when realTime reaches alarmEndTime; the next onClickTalk then restarts the video instead
     * of toggling pause, and onVideoPlayEnd resets the bar to zero.
     */
    boolean isAlarmEnd;
    /**
     * Set to the first play info's start time in onHandlePlayCloud; it stays 0 until then.
     */
    private long timestamp; //标准时间的时间戳
    /**
     * Set in onPause; while it is set, startVideo and onClickPlay take the resume branch instead
     * of loading or starting afresh.
     */
    private boolean isVideoPause;
    CloudAndSdPresenter mCloudAndSdPresenter;

    /**
     * True from onMp4TransStarted until the finish, timeout or error callback; a resume during
     * that time shows the transcoding wait again.
     */
    private boolean isDownloading;

    /**
     * Receives false when no warning record exists and true when one does.
     */
    private OnDownloadEnableCallback onDownloadEnableCallback;

    public void setOnDownloadEnableCallback(OnDownloadEnableCallback onDownloadEnableCallback) {
        this.onDownloadEnableCallback = onDownloadEnableCallback;
    }

    /**
     * initPlayer reads the message back from "pushmsg" and finishes the activity if it is absent.
     */
    public static WarnRecordFragment newInstance(String devId, PushMsg pushMsg) {
        WarnRecordFragment fragment = new WarnRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", devId);
        bundle.putSerializable("pushmsg", pushMsg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void reLayout(int flag) {
    }

    /**
     * Recorded playback here shows none of the live view's guide, quality, suspension or landscape
     * middle controls; the in-player audio and maximize buttons route to the base class handlers.
     */
    @Override
    protected void initView() {
        guidePortraitRl.setVisibility(View.GONE);
        guideLandRl.setVisibility(View.GONE);
        mLandQuality.setVisibility(View.GONE);
        mSuspension.setVisibility(View.GONE);
        mLandSuspension.setVisibility(View.INVISIBLE);

        mAudioInPlayer.setVisibility(View.VISIBLE);
        mAudioInPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAudio();
            }
        });
        mMaxInPlayer.setVisibility(View.VISIBLE);
        mMaxInPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMax();
            }
        });

        // The talk button serves as play/pause: it gets the play icon here, and onClickTalk
        // toggles it.
        mTalk.setBackgroundResource(R.drawable.video_operate_circle);
        mTalk.setScaleType(ImageView.ScaleType.CENTER);
        mTalk.setImageResource(R.drawable.play_selector);
        mLandTalk.setImageResource(R.drawable.play_land_selector);
        mVideoTypeFlag.setImageResource(R.drawable.vcr);

        mFlag.setImageResource(R.drawable.vcr_white);
        mQualityGroup.setVisibility(View.GONE);
        mVideoQuality.setVisibility(View.GONE);
        mLandQuality.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);
        mLandRightMiddleRl.setVisibility(View.GONE);
        mLandRightMiddleBlock.setVisibility(View.VISIBLE);

        // addSeekBar creates mSeekBar, mProgress, mTotal, mSeekAudio and mSeekPause, which many
        // later callbacks use without null checks; only realTime and setPauseBtnStatus check
        // first.
        addTimelineView();
        addExceptionView();
        mRecordStateNormal = false;

        addSeekBar();

        // Once the capture button is laid out, the talk button copies its width and height so both
        // circles match, and the listener then removes itself so it runs only once.
        mCapture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams talkParams = mTalk.getLayoutParams();
                ViewGroup.LayoutParams captureParams = mCapture.getLayoutParams();

                talkParams.width = captureParams.width;
                talkParams.height = captureParams.height;
                mTalk.setLayoutParams(talkParams);

                mCapture.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void setOrientationVisible(int portraitVisible, int landscapeVisible, boolean isSplit) {
        super.setOrientationVisible(portraitVisible, landscapeVisible, isSplit);
        mAudioInPlayer.setVisibility(portraitVisible);
        mMaxInPlayer.setVisibility(portraitVisible);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AnimationUtil.switchVideoMenuByAnimation(getContext(), mSeekBarLy, landscapeVisible == View.VISIBLE, AnimationUtil.DIRECTION_BOTTOM);
        } else {
            mSeekBarLy.clearAnimation();
            mSeekBarLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The panel is inflated once and then moved by onConfigurationChanged between
     * mVideoControlLayout in portrait and mPlayerLayout in landscape, reusing mSeekBarLp each
     * time.
     */
    RelativeLayout mSeekBarLy;
    RelativeLayout.LayoutParams mSeekBarLp;
    ImageView mSeekAudio;
    ImageView mSeekPause;

    private void addSeekBar() {
        // Passing the parent without attaching makes the inflater build layout params of the
        // parent's type, which the RelativeLayout.LayoutParams cast below relies on.
        mSeekBarLy = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_alarm_control, mVideoControlLayout, false);
        mSeekBar = (SeekBar) mSeekBarLy.findViewById(R.id.video_quality_progressbar);
        mProgress = (TextView) mSeekBarLy.findViewById(R.id.alarm_progress);
        mTotal = (TextView) mSeekBarLy.findViewById(R.id.alarm_total);
        mSeekAudio = (ImageView) mSeekBarLy.findViewById(R.id.seek_audio);
        mSeekPause = (ImageView) mSeekBarLy.findViewById(R.id.seek_pause);
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        mSeekBarLp = (RelativeLayout.LayoutParams) mSeekBarLy.getLayoutParams();
        mSeekBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mVideoControlLayout.addView(mSeekBarLy, mSeekBarLp);

        // The panel's pause and audio buttons start hidden; onConfigurationChanged shows them only
        // in landscape.
        mSeekAudio.setVisibility(View.GONE);
        mSeekPause.setVisibility(View.GONE);

        // As set up here, the bar only displays progress: it is disabled, unclickable and
        // unfocusable, and realTime sets its value.
        mSeekBar.setClickable(false);
        mSeekBar.setEnabled(false);
        mSeekBar.setSelected(false);
        mSeekBar.setFocusable(false);

        mSeekPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTalk();
            }
        });

        mSeekAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickAudio();
            }
        });
        // Audio-video messages show a 30-second total straight away; initAlarmSeekBar later
        // overwrites it with the computed span.
        if (mPushMsg != null && mPushMsg.getMsgType() == PushMsgType.VIDEO_AUDIO_MSG) {
            if (mTotal != null) {
                mTotal.setText("00:30");
            }
        }
    }

    private void addTimelineView() {
    }

    private void handleTimeline() {
    }

    private void initAlarmSeekBar() {
        // Seek bar span in milliseconds from the first clip's start time to the computed end.
        // Example: timestamp 1000, end 9000 gives 8000, shown as "00:08". Every caller sets
        // alarmEndTime first.
        mAlarmTimeLength = alarmEndTime - timestamp;
        currentAlarmTime = timestamp;
        mTotal.setText(transformAlarmTime(mAlarmTimeLength));
    }

    @Override
    public void realTime(long time) {
        super.realTime(time);
        if (mProgress != null) {
            currentAlarmTime = time;
            mCurrentPlayingLength = time - timestamp;
            mProgress.setText(transformAlarmTime(mCurrentPlayingLength));
            mSeekBar.setProgress((int) (mCurrentPlayingLength * 100 / mAlarmTimeLength));
        }
        // Reaching the end stops the player and marks the alarm as ended; the alarmEndTime > 0
        // test keeps this from firing before any span is set.
        if (time >= alarmEndTime && alarmEndTime > 0) {
            isAlarmEnd = true;
            mVideoPresenter.stop(false);
        }
    }

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Maps a dragged percentage back to a time: span 8000 at progress 25 gives 2000
                // ms, so currentAlarmTime is timestamp + 2000 and the label reads "00:02".
                long progressTime = mAlarmTimeLength * progress / 100;
                currentAlarmTime = timestamp + progressTime;
                mProgress.setText(transformAlarmTime(progressTime));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Video and its clock stop while the thumb is held; on release, the presenter is asked
            // for cloud play info starting at currentAlarmTime.
            mVideoPresenter.stopVideo();
            mVideoPresenter.stopTime();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mCloudAndSdPresenter.getCloudPlayerInfo(mDeviceId, currentAlarmTime);
        }
    };

    /**
     * Cancel closes the whole activity, and any other button resumes through onClickTalk; touching
     * outside does not dismiss the dialog.
     */
    private void showCloudDialog() {
        InfoDialog infoDialog = InfoDialog.create(getContext()).setInfoMessage("继续播放")
                .hasTitleView(false)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON which) {
                        dialog.dismiss();
                        if (which == InfoDialog.BUTTON.CANCEL) {
                            getActivity().finish();
                        } else {
                            onClickTalk();
                        }
                    }
                });
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();
    }

    /**
     * Truncates to whole seconds, then formats as mm:ss: 65400 ms becomes 65 s and "01:05".
     * Minutes are not wrapped, so 3600000 ms gives "60:00".
     */
    private String transformAlarmTime(long time) {
        time = time / 1000;
        int s = (int) (time % 60);
        int m = (int) (time / 60);
        String ss = s < 10 ? "0" + s : String.valueOf(s);
        String mm = m < 10 ? "0" + m : String.valueOf(m);
        return mm + ":" + ss;
    }

    TextView mExceptionDes;
    LinearLayout mExceptionLayout;
    TextView mCloudTip1;
    TextView mCloudTip2;
    TextView mCloudTip3;
    TextView mCloudOpen;

    /**
     * Builds a full-size overlay for the no-record case; it starts hidden, and onWarnMsgNull
     * brings it to the front.
     */
    private void addExceptionView() {
        mExceptionLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_record_exception, mPlayer, false);
        mExceptionDes = (TextView) mExceptionLayout.findViewById(R.id.exception_des);
        mCloudTip1 = (TextView) mExceptionLayout.findViewById(R.id.cloud_tip_1);
        mCloudTip2 = (TextView) mExceptionLayout.findViewById(R.id.cloud_tip_2);
        mCloudTip3 = (TextView) mExceptionLayout.findViewById(R.id.cloud_tip_3);
        mCloudOpen = (TextView) mExceptionLayout.findViewById(R.id.cloud_to_open);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mExceptionLayout.setLayoutParams(lp);
        mExceptionLayout.setVisibility(View.GONE);
        // addView throws if the view already has a parent, so any existing attachment is removed
        // first.
        if (mExceptionLayout.getParent() != null) {
            mPlayerLayout.removeView(mExceptionLayout);
        }
        mPlayerLayout.addView(mExceptionLayout);

        // The open-cloud link goes to onClickMoreBtn, which opens the purchase or renewal page
        // depending on the cloud state.
        mCloudOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMoreBtn();
            }
        });
    }

    /**
     * Alarm message from the arguments; its type picks the 8 s or 30 s span, and its create time
     * and record path feed the record lookups.
     */
    PushMsg mPushMsg;

    @Override
    protected void initPlayer() {
        // A missing message ends the activity before the player or presenter is built; later code
        // dereferences mPushMsg without null checks.
        mPushMsg = (PushMsg) getArguments().getSerializable("pushmsg");
        if (mPushMsg == null) {
            getActivity().finish();
            return;
        }

        // The fragment itself receives the player's single-click and time callbacks.
        mVideoPresenter.initPlayer(mPlayer, MediaDataType.BRIDETIA);
        mPlayer.setCanScale(false);
        mVideoPresenter.setOnSingleClickListener(this);
        mVideoPresenter.setOnTimeCallback(this);
        if (mPushMsg.getMsgType() == PushMsgType.VIDEO_AUDIO_MSG) {
            if (mTotal != null) {
                mTotal.setText("00:30");
            }
        }
        // The cloud presenter is created last, after the player is set up.
        initPresenter();
    }

    /**
     * First cloud play info from onHandlePlayCloud; it stays null until that arrives, and
     * onClickSaveLocal checks for it before transcoding.
     */
    CloudRecordPlayInfo mCloudRecordInfo = null;

    /**
     * Pauses playback, shows the play icons and dims the command buttons, then hands the play info
     * to Mp4TransHelper with a clip length in seconds: 30 for audio-video, else 8. The output path
     * comes from the account name and device alias, and the onMp4Trans callbacks later resume
     * playback.
     */
    public void onClickSaveLocal() {
        if (mCloudRecordInfo == null) {
            ToastUtil.showToast(BaseApplication.mContext, "正在请求录像信息,请稍后再试");
        } else {
            mVideoPresenter.pause();
            mVideoPresenter.stopTime();
            isAlarmPlaying = false;
            mTalk.setImageResource(R.drawable.play_selector);
            mLandTalk.setImageResource(R.drawable.play_land_selector);
            mSeekPause.setImageResource(R.drawable.play_land_selector);
            enableCmdButton(false);
            Mp4TransHelper helper = new Mp4TransHelper();
            int duration = mPushMsg.getMsgType() == PushMsgType.VIDEO_AUDIO_MSG ? 30 : 8;
            helper.setInfo(mDeviceId, mCloudRecordInfo, FileUtils.getMp4TransRecordFilePath(
                    getActivity(), UserCache.getCache().getUser().getAccountName(), mDevice.getAlias()), duration, this);
            helper.startTrans();
        }
    }

    @Override
    protected void startVideo() {
        if (isVideoPause) {
            if (isAlarmPlaying) {
                if (netTipVisit()) {
                    return;
                }
                isVideoPause = false;
                isAlarmPlaying = true;
                mVideoPresenter.resume();
                mVideoPresenter.startTime(mCurrentPlayingLength);
                mTalk.setImageResource(R.drawable.pause_selector);
                mLandTalk.setImageResource(R.drawable.pause_land_selector);
                mSeekPause.setImageResource(R.drawable.pause_land_selector);
                enableCmdButton(true);
            }
            if (isDownloading) {
                showLoading("正在转码录像,请稍后", false);
            }
        } else {
            if (mRecordStateNormal) {
                if (mIsFirstIn) {
                    if (netTipVisit()) {
                        return;
                    }
                    mVideoPresenter.startVideo();
                    showMobelTip();
                }
            } else {
                resumeData();
            }
            mIsFirstIn = true;
        }
    }

    @Override
    public void onClickPlay() {
        super.onClickPlay();
        if (isVideoPause) {
            if (isAlarmPlaying) {
                if (netTipVisit()) {
                    return;
                }
                isVideoPause = false;
                isAlarmPlaying = true;
                mVideoPresenter.resume();
                mVideoPresenter.startTime(mCurrentPlayingLength);
                mTalk.setImageResource(R.drawable.pause_selector);
                mLandTalk.setImageResource(R.drawable.pause_land_selector);
                mSeekPause.setImageResource(R.drawable.pause_land_selector);
                enableCmdButton(true);
            }
            if (isDownloading) {
                showLoading("正在转码录像,请稍后", false);
            }
        } else {
            if (mRecordStateNormal) {
                if (mIsFirstIn) {
                    mVideoPresenter.startVideo();
                    showMobelTip();
                }
            } else {
                mVideoPresenter.startVideo();
                showMobelTip();
            }
            mIsFirstIn = true;
        }
    }

    private void initPresenter() {
        // The presenter uses the same media type as the player, and setData gives it the device id
        // for later requests.
        mCloudAndSdPresenter = new CloudAndSdPresenter(this, MediaDataType.BRIDETIA);
        mCloudAndSdPresenter.setData(mDeviceId);
    }

    private void resumeData() {
        // Shows loading, then requests warning records for the message's create time; the answer
        // arrives through onWarnMsgNull or onWarnMsgNormal.
        showLoading();
        mCloudAndSdPresenter.getWarnRecordList(mDeviceId, mPushMsg.getCreateTime());
    }

    /**
     * Tracks whether the clip is playing; onClickTalk toggles on it, and most player, lifecycle
     * and transcoder callbacks reset it together with the icons.
     */
    boolean isAlarmPlaying = true;

    @OnClick({R.id.video_op_btn, R.id.talk})
    public void onClickTalk() {
        if (isAlarmEnd) {
            isAlarmEnd = false;
            mVideoPresenter.startVideo();
        } else {
            if (isAlarmPlaying) {
                mVideoPresenter.pause();
                mVideoPresenter.stopTime();
                isAlarmPlaying = false;
                mTalk.setImageResource(R.drawable.play_selector);
                mLandTalk.setImageResource(R.drawable.play_land_selector);
                mSeekPause.setImageResource(R.drawable.play_land_selector);

                // Pausing dims the command buttons, but the panel's audio button is turned back on
                // right after, so sound can still be toggled while paused.
                enableCmdButton(false);
                mSeekAudio.setEnabled(true);
                mSeekAudio.setAlpha(1f);
            } else {
                isAlarmPlaying = true;
                mVideoPresenter.resume();
                mVideoPresenter.startTime(mCurrentPlayingLength);
                mTalk.setImageResource(R.drawable.pause_selector);
                mLandTalk.setImageResource(R.drawable.pause_land_selector);
                mSeekPause.setImageResource(R.drawable.pause_land_selector);
                enableCmdButton(true);
            }
        }
    }

    @Override
    public void onAudioPlayEnd() {
        super.onAudioPlayEnd();
        mSeekAudio.setImageResource(R.drawable.silence_white_selector);
    }

    @Override
    public void onAudioPlaying() {
        super.onAudioPlaying();
        mSeekAudio.setImageResource(R.drawable.audio_white_selector);
    }

    @Override
    public void onSingleClick(boolean isSplit) {
        super.onSingleClick(isSplit);
    }

    @Override
    public void onWarnMsgNull() {
        if (null != onDownloadEnableCallback) {
            onDownloadEnableCallback.onDownloadEnable(false);
        }
        hideLoading();
        mExceptionLayout.bringToFront();
        mExceptionLayout.setVisibility(View.VISIBLE);
        mCloudTip1.setVisibility(View.GONE);
        mCloudTip2.setVisibility(View.GONE);
        mCloudTip3.setVisibility(View.GONE);
        mCloudOpen.setVisibility(View.GONE);
        mExceptionDes.setText(R.string.record_null);
    }

    @Override
    public void onWarnMsgNormal() {
        if (null != onDownloadEnableCallback) {
            onDownloadEnableCallback.onDownloadEnable(true);
        }
        mExceptionLayout.setVisibility(View.GONE);
        Log.i(TAG, "onWarnMsgNormal getCloudPlayerInfoByPushMsg");
        mCloudAndSdPresenter.getCloudPlayerInfoByPushMsg(mPushMsg);
    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void updateTrafficData(String netSpeed) {

    }

    @Override
    public void onTimeLineDraw(ArrayList<CloudRecordInfo> info) {
        // A null or empty list changes nothing; otherwise alarmEndTime ends up as timestamp +
        // RECORD_DURATION, and the seek bar span is rebuilt from it.
        if (info != null && info.size() > 0) {
            CloudRecordInfo lastInfo = info.get(info.size() - 1);
            alarmEndTime = lastInfo.getStartTime() + lastInfo.getTimeLen();
            alarmEndTime = timestamp + RECORD_DURATION;
            initAlarmSeekBar();
        }
    }

    @Override
    public void onTimelineNull() {
        // With no timeline, the span falls back to RECORD_DURATION, so timestamp 1000 gives end
        // 9000 and "00:08".
        alarmEndTime = timestamp + RECORD_DURATION;
        initAlarmSeekBar();
    }

    @Override
    public void onPlayCloudError(int errCode) {
        // A cloud play error only shows a toast and drops the loading dialog; the playing flags
        // and icons stay as they were.
        ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_play_error);
        hideLoading();
    }

    @Override
    public void onHandlePlayCloudError() {

    }

    @Override
    public void onCloudNormal(final DeviceCloudInfo info) {

    }

    @Override
    public void onCloudNotSupport() {

    }

    @Override
    public void onCloudUnOpen(final DeviceCloudInfo info) {

    }

    @Override
    public void onCloudExpire(final DeviceCloudInfo info) {

    }

    @Override
    public void onHandlePlayCloud(final CloudRecordDevice device) {
        // The first play info is kept for saving to local storage. If the list is empty,
        // mCloudRecordInfo keeps its previous value. The first-play setup below then waits for a
        // later non-empty list.
        if (device.getCloudRecordPlayInfos().size() != 0) {
            mCloudRecordInfo = device.getCloudRecordPlayInfos().get(0);
        }
        hideLoading();
        // A failed cast or source change is only logged, and the code below still runs and can
        // start the video.
        try {
            CloudRecordData recordData = CloudRecordData.cast(device);
            mVideoPresenter.setSource(recordData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both record path branches set timestamp to the first clip's start. The end is 30 s after
        // it for audio-video messages and RECORD_DURATION after it otherwise; for example, start
        // 100000 gives 130000 or 108000.
        if (isAlarmFirstPlay && device.getCloudRecordPlayInfos().size() != 0) {
            isAlarmFirstPlay = false;
            if (mPushMsg.getRecordPath() != null && mPushMsg.getRecordPath().contains("clips")) {
                long beginTime = device.getCloudRecordPlayInfos().get(0).getStartTime();
                timestamp = beginTime;
            } else {
                long beginTime = device.getCloudRecordPlayInfos().get(0).getStartTime();
                timestamp = beginTime;
            }
            if (mPushMsg.getMsgType() == PushMsgType.VIDEO_AUDIO_MSG) {
                alarmEndTime = timestamp + 30 * 1000;
            } else {
                alarmEndTime = timestamp + RECORD_DURATION;
            }
            initAlarmSeekBar();
        }
        // If netTipVisit returns true, the video is not started; otherwise the player starts and
        // showMobelTip is called.
        if (netTipVisit()) {
            return;
        }
        mVideoPresenter.startVideo();
        showMobelTip();
    }

    @Override
    public void onHandlePlaySD(SdRecordDevice device) {

    }

    @Override
    public void onSdInfoNormal(long total_size, long free_size) {

    }
    @Override
    public void onSdInfoException() {
    }
    @Override
    public void onDeviceSleep() {
    }

    @Override
    public void onDeviceOffline() {
    }

    @Override
    public void onVideoPlaying(String devId) {
        super.onVideoPlaying(devId);
        isAlarmPlaying = true;
        mTalk.setImageResource(R.drawable.pause_selector);
        mLandTalk.setImageResource(R.drawable.pause_land_selector);
        mSeekPause.setImageResource(R.drawable.pause_land_selector);
        enableCmdButton(true);
    }

    @Override
    public void onVideoPlayEnd(String devId) {
        super.onVideoPlayEnd(devId);
        // Any running recording is stopped first; if the player is silenced, its audio recording
        // is stopped and silence is cleared before stopRecord.
        if (isRecording) {
            if (mVideoPresenter.isSilence()) {
                mVideoPresenter.stopRecordAudio(false, true);
                mVideoPresenter.setSilence(false);
            }
            mVideoPresenter.stopRecord();
        }
        isAlarmPlaying = false;
        mTalk.setImageResource(R.drawable.play_selector);
        mLandTalk.setImageResource(R.drawable.play_land_selector);
        mSeekPause.setImageResource(R.drawable.play_land_selector);
        enableCmdButton(false);
        // When the end came from reaching alarmEndTime, the pause button is re-enabled and the bar
        // and label reset to zero, ready for onClickTalk to replay.
        if (isAlarmEnd) {
            setPauseBtnStatus(true);
            mSeekBar.setProgress(0);
            mProgress.setText("00:00");
        }
    }

    /**
     * Enabled controls are fully opaque and disabled ones half transparent; this covers portrait
     * and landscape capture and record, plus the panel's audio button.
     */
    private void enableCmdButton(boolean enable) {
        if (enable) {
            mCapture.setAlpha(1f);
            mCapture.setEnabled(true);
            mRecord.setAlpha(1f);
            mRecord.setEnabled(true);
            mLandCapture.setAlpha(1f);
            mLandCapture.setEnabled(true);
            mLandRecord.setAlpha(1f);
            mLandRecord.setEnabled(true);
            mSeekAudio.setAlpha(1f);
            mSeekAudio.setEnabled(true);
        } else {
            mCapture.setAlpha(.5f);
            mCapture.setEnabled(false);
            mRecord.setAlpha(.5f);
            mRecord.setEnabled(false);
            mLandCapture.setAlpha(.5f);
            mLandCapture.setEnabled(false);
            mLandRecord.setAlpha(.5f);
            mLandRecord.setEnabled(false);
            mSeekAudio.setAlpha(.5f);
            mSeekAudio.setEnabled(false);
        }
    }

    /**
     * Same alpha rule for the play/pause controls; mSeekPause is null-checked because addSeekBar
     * creates it.
     */
    private void setPauseBtnStatus(boolean enable) {
        mTalk.setEnabled(enable);
        mLandTalk.setEnabled(enable);
        if (mSeekPause != null) {
            mSeekPause.setEnabled(enable);
        }
        if (enable) {
            mTalk.setAlpha(1f);
            mLandTalk.setAlpha(1f);
            if (mSeekPause != null) {
                mSeekPause.setAlpha(1f);
            }
        } else {
            mTalk.setAlpha(.5f);
            mLandTalk.setAlpha(.5f);
            if (mSeekPause != null) {
                mSeekPause.setAlpha(.5f);
            }
        }
    }

    @Override
    public void onVideoDisconnect(String devId) {
        super.onVideoDisconnect(devId);
    }

    @Override
    public void onVideoFailure(String devId) {
        super.onVideoFailure(devId);
        // Failure only clears isAlarmPlaying; the icons and buttons are left unchanged here.
        isAlarmPlaying = false;
    }

    @Override
    public void onVideoFailureWithErrCode(String devId, String errCode) {
        // Runs the plain failure handling first, then shows the error code in a toast only while
        // attached to an activity and when the code is non-empty.
        onVideoFailure(devId);
        if (getActivity() != null && !TextUtils.isEmpty(errCode)) {
            Toast.makeText(getActivity().getApplicationContext(),
                    getString(R.string.play_video_error_with_code, errCode),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleTimeline();
        // A view can have only one parent, so the panel is detached before being re-added.
        // Portrait puts it under the controls with a light background and hides its buttons;
        // landscape puts it over the player with a dark background and shows them.
        if (mSeekBarLy.getParent() != null) {
            ((ViewGroup) mSeekBarLy.getParent()).removeView(mSeekBarLy);
        }
        mSeekBarLy.setVisibility(View.VISIBLE);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoControlLayout.addView(mSeekBarLy, mSeekBarLp);
            mSeekAudio.setVisibility(View.GONE);
            mSeekPause.setVisibility(View.GONE);
            mSeekBarLy.setBackgroundColor(getResources().getColor(R.color.cl_ededed));
            mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.alarm_seekbar));
        } else {
            mPlayerLayout.addView(mSeekBarLy, mSeekBarLp);
            mSeekAudio.setVisibility(View.VISIBLE);
            mSeekPause.setVisibility(View.VISIBLE);
            mSeekBarLy.setBackgroundColor(getResources().getColor(R.color.cl_3d3d3d));
            mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.alarm_seekbar_land));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground stops audio, pauses video, stops recording and the clock, and
        // sets isVideoPause so a later startVideo takes the resume path.
        isVideoPause = true;
        mVideoPresenter.stopAudio(true, true);
        mVideoPresenter.pause();
        mVideoPresenter.stopRecord();
        mVideoPresenter.stopTime();
        isAlarmPlaying = false;
        mTalk.setImageResource(R.drawable.play_selector);
        mLandTalk.setImageResource(R.drawable.play_land_selector);
        mSeekPause.setImageResource(R.drawable.play_land_selector);
        enableCmdButton(false);
    }

    public void onClickMoreBtn() {
        // Loads cloud info cache-first and handles it on the main thread. NOT_SUPPORT does
        // nothing; opened, expired or near-expiry states open the renewal page with the current
        // cloud info; any other state opens the purchase page using the first product type's
        // service type. Errors are ignored.
        CloudHelper.getCloudInfoByDevice(mDevice, AchieveType.CACHE_FIRST)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceCloudInfo>() {
                    @Override
                    public void call(DeviceCloudInfo deviceCloudInfo) {
                        CloudDetailState state = deviceCloudInfo.getCloudState();
                        if (state != CloudDetailState.NOT_SUPPORT) {
                            if (state != CloudDetailState.OPENED_NORMAL
                                    && state != CloudDetailState.HAS_EXPIRED
                                    && state != CloudDetailState.NEAR_EXPIRE) {
                                OrderDetailWebViewActivity.startActivityForAddService(getActivity(),
                                        mDeviceId,
                                        DeviceHelper.getServiceType(mDevice.getProductTypes().get(0)),
                                        mDevice.getAlias(),
                                        ClassCodeUtil.convertClassCode(mDevice.getDeviceType()),
                                        false,
                                        0);
                            } else {
                                OrderDetailWebViewActivity.startActivityForUpdateService(getActivity(),
                                        deviceCloudInfo.getCloudInfo(),
                                        mDevice.getAlias(),
                                        ClassCodeUtil.convertClassCode(mDevice.getDeviceType()),
                                        false,
                                        0);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onMp4TransStarted() {
        // Marks the transcode as running so a resume during it shows the wait message again.
        isDownloading = true;
        showLoading("正在转码录像,请稍后", false);
    }

    @Override
    public void onMp4TransProcessing(int ratio) {

    }

    @Override
    public void onMp4TransFinished(String filePath) {
        // Saves the file to the album, then resumes playback with the same steps as the timeout
        // and error paths.
        saveImgToGallery(filePath);
        ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_down_suc);
        hideLoading();
        isDownloading = false;
        isAlarmPlaying = true;
        mVideoPresenter.resume();
        mVideoPresenter.startTime(mCurrentPlayingLength);
        mTalk.setImageResource(R.drawable.pause_selector);
        mLandTalk.setImageResource(R.drawable.pause_land_selector);
        mSeekPause.setImageResource(R.drawable.pause_land_selector);
        enableCmdButton(true);
    }

    @Override
    public void onMp4TransTimeOut() {
        // Same resume steps as on success, but with a failure toast and nothing saved.
        ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_down_failed);
        hideLoading();
        isDownloading = false;
        isAlarmPlaying = true;
        mVideoPresenter.resume();
        mVideoPresenter.startTime(mCurrentPlayingLength);
        mTalk.setImageResource(R.drawable.pause_selector);
        mLandTalk.setImageResource(R.drawable.pause_land_selector);
        mSeekPause.setImageResource(R.drawable.pause_land_selector);
        enableCmdButton(true);
    }

    @Override
    public void onMp4TransError() {
        // Same handling as a timeout: a failure toast, then playback resumes from
        // mCurrentPlayingLength.
        ToastUtil.showToast(BaseApplication.mContext, R.string.cloud_down_failed);
        hideLoading();
        isDownloading = false;
        isAlarmPlaying = true;
        mVideoPresenter.resume();
        mVideoPresenter.startTime(mCurrentPlayingLength);
        mTalk.setImageResource(R.drawable.pause_selector);
        mLandTalk.setImageResource(R.drawable.pause_land_selector);
        mSeekPause.setImageResource(R.drawable.pause_land_selector);
        enableCmdButton(true);
    }

    public String saveImgToGallery(String filePath) {
        // Copies the file into the album under DataCache's user name, then asks the media scanner
        // to index it as video/mp4; when the scan completes, a scan broadcast is sent with the
        // resulting uri. Returns the album path.
        String path = FileUtils.saveFile2Album(getContext(), DataCache.getInstance().mUsername, filePath);
        MediaScannerConnection.scanFile(getContext(),
                new String[]{path}, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        BaseApplication.mContext.sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                });
        return path;
    }

    @Override
    public void onCloudRecordIndexSuccess(CloudIndexEntity cloudIndexEntity) {
        // For audio-video messages the span is the clip duration capped at 30 s: a duration of
        // 12000 gives 12000 ms ("00:12"), and 45000 gives 30000. Other types always use
        // RECORD_DURATION.
        if (mPushMsg.getMsgType() == PushMsgType.VIDEO_AUDIO_MSG) {
            if (cloudIndexEntity.getDuration() < 30 * 1000) {
                alarmEndTime = timestamp + cloudIndexEntity.getDuration();
            } else {
                alarmEndTime = timestamp + 30 * 1000;
            }
        } else {
            alarmEndTime = timestamp + RECORD_DURATION;
        }
        initAlarmSeekBar();
    }

    @Override
    public void onCloudRecordIndexFailure() {
        // Without the index, audio-video messages take the full 30 s and all other types take
        // RECORD_DURATION.
        if (mPushMsg.getMsgType() == PushMsgType.VIDEO_AUDIO_MSG) {
            alarmEndTime = timestamp + 30 * 1000;
        } else {
            alarmEndTime = timestamp + RECORD_DURATION;
        }
        initAlarmSeekBar();
    }

    @Override
    public void onRecordPlaying() {
        super.onRecordPlaying();
        // The play/pause controls are disabled while a local recording runs and re-enabled when it
        // ends.
        setPauseBtnStatus(false);
    }

    @Override
    public void onRecordPlayEnd(String reason) {
        super.onRecordPlayEnd(reason);
        setPauseBtnStatus(true);
    }

    /**
     * Registered through setOnDownloadEnableCallback.
     */
    public interface OnDownloadEnableCallback {
        void onDownloadEnable(boolean enable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mCloudAndSdPresenter stays null when initPlayer finished early for a missing message,
        // hence the check before release.
        if (null != mCloudAndSdPresenter) {
            mCloudAndSdPresenter.release();
        }
        if (mVideoPresenter != null) {
            mVideoPresenter.release();
        }
    }

}
