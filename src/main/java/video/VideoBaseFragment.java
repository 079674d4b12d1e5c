/*
 * Hosts a live video player for one camera device and keeps its portrait and landscape controls in
 * step with playback, audio, talk, recording and capture state. onCreateView binds the views.
 * initData then reads the "device_id" argument, looks up the device, creates a VideoPresenter and
 * calls the subclass initPlayer. Control clicks go to the presenter, and its ILiveVideoView
 * callbacks update icons, enabled state and labels. Capture and record both pass through a storage
 * permission request, and onGranted chooses between them using the isClickCapture flag.
 * Orientation changes request a fixed orientation, then sensor listeners hand rotation back to the
 * system once the device has been physically turned.
 */
package video;

import album.widget.NoScrollViewPager;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import base.module.BaseApplication;
import base.module.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velravik.localfile.GalleryExplore;
import com.velravik.localfile.bean.Media;
import com.velravik.localfile.constant.MediaType;
import com.velravik.localfile.util.DataCache;
import com.velravik.localfile.util.DateTimeUtils;
import com.velravik.localfile.util.FileUtils;
import com.velravik.player.Utils;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.hw.velravik.camera.utils.ToastUtil;
import com.tbruyelle.rxpermissions.Permission;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.io.File;
import java.util.LinkedList;

import permission.IPermission;

import video.adapter.ViewPagerAdapter;
import video.listener.OnCaptureBroadcastListener;
import video.listener.OnOuterSingleClickListener;
import video.listener.OnTimeCallback;
import video.presenter.VideoPresenter;
import video.receiver.CaptureReceiver;
import video.receiver.RotationObserver;
import video.utils.AnimationUtil;
import video.utils.ScreenUtil;
import video.view.ILiveVideoView;
import video.wedgit.PlayerBox;

/**
 * Implements the view contract and the listener interfaces itself, so the presenter,
 * CaptureReceiver and RotationObserver all call back into this instance. Every callback touches
 * views directly, so each one has to be delivered on the main thread.
 */
public abstract class VideoBaseFragment extends BaseFragment implements ILiveVideoView,
        OnOuterSingleClickListener, OnTimeCallback, OnCaptureBroadcastListener, RotationObserver.OnRotationChangeListener {

    /**
     * Player container; resumeView adds the inflated portrait bottom bar into it as a child
     * aligned to the bottom.
     */
    @BindView(R.id.player_box)
    protected PlayerBox mPlayer;
    @BindView(R.id.land_name)
    protected TextView mTitle;


    @BindView(R.id.rlv_date_picker)
    protected RecyclerView mSelectDateRecyclerView;

    //底部操作区
    @BindView(R.id.layout_video_control)
    protected RelativeLayout mVideoControlLayout;
    @BindView(R.id.layout_video_group_operate)
    protected LinearLayout mVideoGroupOperateLayout;
    @BindView(R.id.layout_video_operate)
    RelativeLayout mVideoOperateLayout;
    @BindView(R.id.top_layout)
    protected RelativeLayout mTopLayout;

    @BindView(R.id.bottom_vp)
    protected NoScrollViewPager bottomVp;

    @BindView(R.id.bridetia)
    ImageView mCloudRecord;
    @BindView(R.id.record)
    protected ImageView mRecord;
    @BindView(R.id.talk)
    protected ImageView mTalk;
    @BindView(R.id.capture)
    protected ImageView mCapture;
    @BindView(R.id.direction)
    ImageView mDirection;
    @BindView(R.id.full_screen)
    ImageView mFullScreen;
    @BindView(R.id.max)
    ImageView mMax;
    /**
     * Not bound by ButterKnife: resumeView finds it in the inflated portrait bar, so it and the
     * fields below stay null until resumeView has run.
     */
    protected RadioGroup mQualityGroup;
    RadioButton mHd, mSd, mSmooth;
    @BindView(R.id.audio)
    ImageView mAudio;

    @BindView(R.id.recording_time)
    TextView mRecordingTimeTv;
    @BindView(R.id.recording_time_new)
    TextView mRecordingTimeNewTv;

    @BindView(R.id.recording_time_land)
    TextView mLandRecordTime;

    @BindView(R.id.player_snap)
    ImageView mSnapView;
    @BindView(R.id.player_snap_record)
    ImageView mSnapTypeRecord;
    @BindView(R.id.player_snap_cardview)
    CardView mSnapViewLayout;

    /**
     * Set by onRecordPlaying and cleared by onRecordFailure and onRecordPlayEnd. onClickRecord
     * reads it to decide between stopping and starting, and onRecordPlayEnd reads it to decide
     * whether to show a thumbnail.
     */
    protected boolean isRecording;

    @BindView(R.id.layout_video_top)
    protected RelativeLayout mTopGroupLayout;
    @BindView(R.id.player_guide)
    protected RelativeLayout guidePlayZone;
    @BindView(R.id.guide_portrait)
    protected RelativeLayout guidePortraitRl;
    @BindView(R.id.bottomLl)
    protected LinearLayout mVideoBottomLayout;

    //横屏操作
    @BindView(R.id.layout_land_title_layout)
    protected RelativeLayout mLandTopLayout;
    @BindView(R.id.land_audio)
    protected ImageView mLandAudio;
    @BindView(R.id.land_flag)
    protected ImageView mFlag;
    @BindView(R.id.land_suspension)
    protected ImageView mLandSuspension;




    @BindView(R.id.layout_land_right_operate)
    RelativeLayout mLandRightLayout;
    @BindView(R.id.land_middle_rl)
    protected RelativeLayout mLandRightMiddleRl;
    @BindView(R.id.land_middle_block)
    protected View mLandRightMiddleBlock;

    @BindView(R.id.land_record)
    protected ImageView mLandRecord;
    @BindView(R.id.land_talk)
    protected ImageView mLandTalk;
    @BindView(R.id.land_capture)
    protected ImageView mLandCapture;
    @BindView(R.id.land_split)
    protected ImageView mLandFullScreen;
    @BindView(R.id.land_list)
    protected ImageView mLandList;

    @BindView(R.id.layout_land_bottom)
    protected RelativeLayout mLandBottomLayout;
    @BindView(R.id.land_quality)
    protected TextView mLandQuality;

    @BindView(R.id.quality_group_land)
    protected RadioGroup mQualityGroupLand;
    @BindView(R.id.quality_hd_land)
    RadioButton mHdLand;
    @BindView(R.id.quality_sd_land)
    RadioButton mSdLand;
    @BindView(R.id.quality_smooth_land)
    RadioButton mSmoothLand;

    @BindView(R.id.land_back)
    ImageView mLandBack;

    @BindView(R.id.layout_player)
    protected RelativeLayout mPlayerLayout;

    /**
     * When true, the title is not set, controls stay dimmed after playback starts, and audio
     * buttons are disabled when audio ends. onConfigurationChanged also passes it as the isSplit
     * argument of setOrientationVisible.
     */
    protected boolean mIsSpite;

    protected Device mDevice;

    protected String mDeviceId;

    /**
     * RUNNING after onAudioPlaying, and IDLE after any end, idle or failure audio callback.
     */
    protected MediaState mAudioState;


    protected boolean mDatePickerShow = false;

    protected RelativeLayout mPlayPortraitBottomRl;


    /**
     * Vertical overlap computed by matchPhone in portrait as four sevenths of the height left
     * below the player; it is passed to reLayout.
     */
    protected int marinBottom;
    protected int playMaxHeight;
    protected int playMinHeight;
    protected int timeLayoutHeight;

    /**
     * Views found inside the portrait bar that is overlaid on the player, assigned in resumeView.
     */
    protected ImageView mSuspension, mAudioInPlayer, mMaxInPlayer;

    @BindView(R.id.layout_monet_tip)
    protected RelativeLayout moNetTipLayout;

    @BindView(R.id.watch_end_prompt_open)
    protected RelativeLayout netTipLayout;
    @BindView(R.id.cloud_watch)
    protected TextView netTipOpen;
    @BindView(R.id.re_watch)
    protected LinearLayout netTipCancel;
    @BindView(R.id.net_wifi_play_tip)
    protected TextView netTipText;
    @BindView(R.id.card_play)
    protected ImageView playButton;

    /**
     * Assigned in registerDetectCallState during initData; isTelephoneIdle reads it.
     */
    TelephonyManager mTelephonyManager;

    /**
     * Set by matchPhone to t_15_9 or t_16_9, depending on how the screen's height-to-width ratio
     * compares with the t_16_9 value.
     */
    protected ScreenUtil.PhoneScreenType phoneScreenType;

    @BindView(R.id.guide_land)
    protected LinearLayout guideLandRl;
    @BindView(R.id.guide_scale)
    protected LinearLayout guideScale;

    @BindView(R.id.guide_suspension)
    ImageView guideSuspension;

    @BindView(R.id.guide_operate)
    RelativeLayout guideOperate;
    @BindView(R.id.guide_suspen_tip)
    RelativeLayout guideSuspensionTip;
    @BindView(R.id.btn_cloud)
    protected TextView btnCloud;
    @BindView(R.id.btn_guard)
    protected TextView btnGuard;
    @BindView(R.id.btn_psp)
    protected TextView btnPsp;
    @BindView(R.id.d_drap)
    protected TextView btnDrap;

    protected GuardFragment guardFragment;
    protected CruiseFragment cruiseFragment;
    protected DirectionFragment directionFragment;
    protected PspFragment pspFragment;

    protected ViewPagerAdapter mPagerdapter;


    /**
     * Set true when a screenshot request is sent and cleared by mCaptureHandle 2 s after a capture
     * result or failure. While it is true, another capture tap only shows a toast.
     */
    boolean isCapturing;//是否正在截屏


    @BindView(R.id.talk_opening)
    protected TextView talkOpening;
    @BindView(R.id.land_talk_opening)
    protected TextView landTalkOpening;

    protected VideoPresenter mVideoPresenter;
    CaptureReceiver mCaptureReceiver;

    /**
     * onResume resets it to false, and onVideoPlaying sets it once it has handed rotation back to
     * the system, so that hand-off happens at most once per resume.
     */
    protected boolean isFirstPlay;
    protected TextView mVideoQuality;


    /**
     * Created in onCreate and stopped in onDestroy; reports auto-rotate setting changes to
     * onChange.
     */
    private RotationObserver rotationObserver;

    /**
     * The views must be bound before initData, because initData uses mPlayer and mTitle. initData
     * calls initPlayer before resumeView, so a subclass initPlayer still sees null for the
     * portrait bar views (mQualityGroup, mAudioInPlayer and the rest); initView runs last and can
     * use everything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmeng_live_video_new, container, false);

        ButterKnife.bind(this, view);
        initData();
        resumeView();

        initView();
        return view;
    }

    /**
     * Reports the fragment's own flag, which is set by onTalkPlaying and cleared by onTalkPlayEnd
     * and onTalkIdle, not the presenter's state.
     */
    protected boolean isTalking() {
        return isTalking;
    }

    protected abstract void initView();

    /**
     * Receivers are registered here, before any view exists, and removed in onDestroy, so they
     * live across view recreation. getActivity is already attached at this point in the lifecycle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerCaptureReceiver();
    }

    /**
     * Calls the startVideo hook and clears isFirstPlay, so that the next onVideoPlaying can
     * release the orientation lock that onPause set. The title is refreshed from the cached device
     * unless mIsSpite is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        startVideo();
        isFirstPlay = false;
        if (!mIsSpite) {
            mTitle.setText(mDevice.getAlias());
        }

    }

    /**
     * Hook for subclasses; it does nothing here and is called on every onResume.
     */
    protected void startVideo() {

    }

    /**
     * Precondition: initData must have run, because mTelephonyManager is only assigned there.
     */
    protected boolean isTelephoneIdle() {

        return mTelephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * Created once and reused, so that unRegisterDetectCallState passes the same instance to
     * LISTEN_NONE that was registered.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * When the phone starts ringing, both audio playback and two-way talk are stopped through the
     * presenter, so the call is not mixed with camera sound. The listener is only created once, so
     * a repeated call re-registers the same object.
     */
    private void registerDetectCallState() {
        mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (mVideoPresenter != null) {
                            mVideoPresenter.stopAudio(true, true);
                            mVideoPresenter.stopTalk(true, true);
                        }
                    }
                }
            };
        }

        if (mTelephonyManager != null) {
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Called from onDestroyView, which pairs with initData being run from onCreateView.
     */
    private void unRegisterDetectCallState() {
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Requires a "device_id" string argument. From Lollipop onward the player's transition name is
     * set to that id, so a shared-element transition can match it. initPlayer runs last, so the
     * subclass sees mDevice and mVideoPresenter already set.
     */
    private void initData() {
        registerDetectCallState();
        mDeviceId = getArguments().getString("device_id");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPlayer.setTransitionName(mDeviceId);
        }
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        mVideoPresenter = new VideoPresenter(this);
        if (!mIsSpite) {
            mTitle.setText(mDevice.getAlias());
        }

        initPlayer();
    }

    protected abstract void initPlayer();

    protected void resumeView() {
        // The listener removes itself on its first callback, so it runs once, after the first
        // layout pass. matchPhone reads the measured heights of the bottom and control layouts,
        // and these are still zero before layout. The isDetached check skips the work if the
        // fragment has already been detached by then.
        mPlayerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPlayerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!isDetached()) {
                    matchPhone(Configuration.ORIENTATION_PORTRAIT);
                    measure();
                }
            }
        });

        // mPlayer is passed only to supply layout parameters; the bar is not attached here. It is
        // added below with full-width, bottom-gravity FrameLayout parameters.
        mPlayPortraitBottomRl = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_portrait_bottom, mPlayer, false);
        mQualityGroup = mPlayPortraitBottomRl.findViewById(R.id.quality_group);
        mHd = mPlayPortraitBottomRl.findViewById(R.id.quality_hd);
        mSd = mPlayPortraitBottomRl.findViewById(R.id.quality_sd);
        mSmooth = mPlayPortraitBottomRl.findViewById(R.id.quality_smooth);
        mVideoQuality = mPlayPortraitBottomRl.findViewById(R.id.video_quality);
        mSuspension = mPlayPortraitBottomRl.findViewById(R.id.suspension);
        mAudioInPlayer = mPlayPortraitBottomRl.findViewById(R.id.audio);

        mMaxInPlayer = mPlayPortraitBottomRl.findViewById(R.id.max);


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        mPlayPortraitBottomRl.setLayoutParams(layoutParams);
        mPlayer.addView(mPlayPortraitBottomRl);
        // All media buttons start at half opacity and disabled; onVideoPlaying raises them to 1.0
        // and enables them.
        setButtonEnable(0.5f, false);
        // Tapping the capture or recording thumbnail opens whatever path was last given to
        // onClickListener.setPath.
        mSnapView.setOnClickListener(onClickListener);
    }

    /**
     * Records the user's consent to play. On mobile data the consent is kept on the application
     * object; on any other network it is persisted as the "AgreeNetPlay" preference set to 1.
     * netTipVisit reads both.
     */
    @OnClick(R.id.card_play)
    public void onClickPlay() {
        netTipLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        if (NetStateBaseUtil.isMobileConnected()) {
            BaseApplication.get().setAgreeNetPlay(true);
        } else {
            GlobalPrefs.getPreferences(BaseApplication.mContext).putInt("AgreeNetPlay", 1);
        }

    }

    /**
     * Returns true when it has shown the consent prompt, meaning the caller should not start
     * playback yet. Mobile data without application-level consent shows the mobile tip. Any other
     * network with "AgreeNetPlay" still 0, or absent, shows the Wi-Fi tip. Otherwise both the
     * prompt and the play button are hidden and it returns false. The play button is hidden in
     * every branch.
     */
    protected boolean netTipVisit() {
        if (NetStateBaseUtil.isMobileConnected()) {
            if (!BaseApplication.get().isAgreeNetPlay()) {
                //network notice visit
                netTipText.setText(R.string.net_moblie_play_tip);
                netTipLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);


                return true;
            }

        } else {
            if (GlobalPrefs.getPreferences(BaseApplication.mContext).getInt("AgreeNetPlay", 0) == 0) {
                netTipText.setText(R.string.net_wifi_play_tip);
                netTipLayout.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);


                return true;
            }
        }
        playButton.setVisibility(View.GONE);
        netTipLayout.setVisibility(View.GONE);
        return false;
    }


    /**
     * Shows the prompt again, choosing the text for the current network type, as netTipVisit does.
     */
    @OnClick(R.id.video_play)
    public void onClickPlayButton() {
        if (NetStateBaseUtil.isMobileConnected()) {
            netTipText.setText(R.string.net_moblie_play_tip);

        } else {
            netTipText.setText(R.string.net_wifi_play_tip);
        }
        netTipLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
    }

    /**
     * Hides the prompt and shows playButton. That button is card_play, so tapping it goes to
     * onClickPlay, which records consent.
     */
    @OnClick(R.id.re_watch)
    public void onClickCancel() {
        netTipLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.close_net_tip)
    public void onClickCloseMobelNetTip() {
        dismissMobelTip();
    }

    /**
     * Works only when no phone call is active. All three audio buttons show a spinning loading
     * icon and are disabled until one of the presenter's audio callbacks restores them.
     */
    @OnClick({R.id.audio, R.id.land_audio})
    public void onClickAudio() {
        if (isTelephoneIdle()) {
            mVideoPresenter.clickAudio();
            mAudio.setImageResource(R.drawable.audio_loading);
            mLandAudio.setImageResource(R.drawable.audio_loading);
            mAudioInPlayer.setImageResource(R.drawable.audio_loading);
            mAudio.setEnabled(false);
            mLandAudio.setEnabled(false);
            mAudioInPlayer.setEnabled(false);

            startAudioLoading();
        } else {
            ToastUtil.showToast(BaseApplication.mContext, R.string.telephone_talking);
        }

    }

    /**
     * Loads one animation instance per view instead of sharing one. The audio callbacks stop them
     * with clearAnimation.
     */
    private void startAudioLoading() {
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        Animation rotateLand = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        Animation rotatePlayer = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);

        mAudio.startAnimation(rotate);
        mLandAudio.startAnimation(rotateLand);
        mAudioInPlayer.startAnimation(rotatePlayer);
    }

    /**
     * Passes a delay of 0, so rotation returns to the system as soon as the sensor sequence in
     * onLandscapeSensor completes.
     */
    @OnClick(R.id.max)
    public void onClickMax() {
        onLandscapeSensor(0);
    }

    protected void lockScreenOritation() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * UNSPECIFIED lets the system choose the orientation again. The Handler is bound to the
     * calling thread's looper, and the delay is in milliseconds. getActivity is checked when the
     * runnable runs, because the fragment may have been detached by then.
     */
    protected void followSystemRotate(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        }, delay);
    }

    /**
     * Reads the auto-rotate system setting, where 1 means on. It returns 1 when there is no
     * application context or the setting is missing, so the sensor listeners treat an unknown
     * setting as enabled.
     */
    protected int getSystemRotate() {
        int accelerometerRotation = 1;
        try {
            if (BaseApplication.mContext != null) {
                accelerometerRotation = Settings.System.getInt(BaseApplication.mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return accelerometerRotation;
    }

    @OnClick(R.id.land_back)
    public void onClickLandBack() {
        // Waits 300 ms, then returns to portrait only if the landscape menu animation is not
        // running. If it is still animating, the tap is dropped rather than retried.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //防止视屏打开时间和横竖屏动画时间重合
                if (!isControllViewAnimting()) {
                    onPortraitSensor();
                }
            }
        }, 300);
    }


    /**
     * Tells onGranted which action asked for storage permission. Capture clicks set it to true and
     * record clicks set it to false.
     */
    boolean isClickCapture;

    /**
     * Without a network connection, it shows a toast and stops. Otherwise it only requests storage
     * permission; the screenshot itself starts in onGranted.
     */
    @OnClick({R.id.capture, R.id.land_capture, R.id.snap})
    public void onClickCapture() {
        if (!NetStateBaseUtil.isConnected()) {
            ToastUtil.showToast(BaseApplication.mContext, "网络无连接，请检查网络设置");
            return;
        }
        isClickCapture = true;
        checkPermission(IPermission.Style_Dialog, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * mHandleRecord is true while a record request is pending, and each record callback clears it.
     */
    private boolean isTalking, mHandleRecord;

    /**
     * Stopping needs no permission. If the presenter is in its silence state, the record audio is
     * stopped first and the flag cleared before stopRecord. Starting goes through the storage
     * permission request, and onGranted calls clickRecord.
     */
    @OnClick({R.id.record, R.id.land_record, R.id.bridetia})
    public void onClickRecord() {
        isClickCapture = false;
        if (isRecording) {
            if (mVideoPresenter.isSilence()) {
                mVideoPresenter.stopRecordAudio(false, true);
                mVideoPresenter.setSilence(false);
            }
            mVideoPresenter.stopRecord();
        } else {
            checkPermission(IPermission.Style_Dialog, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * Maps the four tab buttons to pager pages 0 to 3. Page 1 also calls select on cruiseFragment,
     * and page 2 may show the favourites guide.
     */
    @OnClick({R.id.btn_cloud, R.id.btn_guard, R.id.btn_psp, R.id.d_drap})
    void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.btn_cloud:
                bottomVp.setCurrentItem(0);

                break;
            case R.id.btn_guard:
                bottomVp.setCurrentItem(1);
                if (cruiseFragment != null) {
                    cruiseFragment.select();
                }
                break;
            case R.id.btn_psp:
                bottomVp.setCurrentItem(2);
                tryToShowPspGuide();
                break;
            case R.id.d_drap:
                bottomVp.setCurrentItem(3);
                break;
        }
    }

    /**
     * Requires the guide preference to be unset, the device to belong to the current user, and a
     * non-empty list. pspFragment is dereferenced only after the first two checks pass, so it must
     * be set by then. Returns whether the guide was shown.
     */
    public boolean tryToShowPspGuide() {
        // Guide shown on the first visit to the favourites tab
        if (isShowPspGuid() && DeviceHelper.isMyDevice(mDevice) && pspFragment.getPspListSize() > 0) {
            showPspGuid();
            return true;
        }
        return false;
    }

    /**
     * True while the "guide_psp" preference in the "guide" file is 0 or absent. This class only
     * reads it.
     */
    protected boolean isShowPspGuid() {
        SharedPreferences preferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        int showGuide = preferences.getInt("guide_psp", 0);
        return showGuide == 0;
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void showPspGuid() {

    }

    @Override
    public void onSingleClick(boolean isSplit) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mLandTopLayout.getVisibility() == View.GONE) {
                setOrientationVisible(View.GONE, View.VISIBLE, isSplit);
            } else {
                setOrientationVisible(View.GONE, View.GONE, isSplit);
            }
        } else {
            if (mQualityGroup.getVisibility() == View.VISIBLE) {
                mQualityGroup.setVisibility(View.GONE);
                mVideoQuality.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void realTime(long millis) {
        mCurrentTimeTv.setText(DateTimeUtils.getDateTime(millis,
                "yyyy.MM.dd HH:mm:ss EEEE", null));
    }

    /**
     * Declared after its first use; ButterKnife binds it all the same, because binding depends on
     * the annotation and not on field order.
     */
    @BindView(R.id.current_time)
    protected TextView mCurrentTimeTv;

    @Override
    public void recordTime(String recordTime) {
        // The same elapsed time text goes to the portrait, landscape and new-style labels.
        mRecordingTimeTv.setText(recordTime);
        mLandRecordTime.setText(recordTime);
        mRecordingTimeNewTv.setText(recordTime);

    }

    @Override
    public void onVideoPlaying(String devId) {
        if (getActivity() != null && !isFirstPlay) {
            if (this instanceof LiveVideoFragment) {
                if (!isShowGuidePortrait()) {
                    isFirstPlay = true;
                    followSystemRotate(0);
                }
            } else {
                isFirstPlay = true;
                followSystemRotate(0);

            }

        }
        mPlayer.setKeepScreenOn(true);
        if (!mIsSpite) {
            setButtonEnable(1.0f, true);
        }
    }

    @Override
    public void onVideoPlayEnd(String devId) {
        mPlayer.setKeepScreenOn(false);
        setButtonEnable(0.5f, false);
    }

    @Override
    public void onVideoDisconnect(String devId) {

    }

    @Override
    public void onVideoFailure(String devId) {
        mPlayer.setKeepScreenOn(false);
        setButtonEnable(0.5f, false);
    }

    /**
     * The error code is ignored; the failure is handled like any other video failure.
     */
    @Override
    public void onVideoFailureWithErrCode(String devId, String errCode) {
        onVideoFailure(devId);
    }

    @Override
    public void onVideoQuality(String quality) {

    }

    @Override
    protected void netChangeToNone() {
        super.netChangeToNone();

        mVideoPresenter.stopRecord();

    }

    protected void measure() {

    }

    @Override
    public void onAudioPlaying() {
        mAudio.clearAnimation();
        mLandAudio.clearAnimation();
        mAudioInPlayer.clearAnimation();

        mAudio.setEnabled(true);
        mLandAudio.setEnabled(true);
        mAudioInPlayer.setEnabled(true);
        mAudioState = MediaState.RUNNING;
        mAudio.setImageResource(R.drawable.audio_selector);
        mAudioInPlayer.setImageResource(R.drawable.audio_white_selector);
        mLandAudio.setImageResource(R.drawable.audio_white_selector);
    }


    ObjectAnimator alpha;

    @Override
    public void onAudioPlayEnd() {
        mAudio.clearAnimation();
        mLandAudio.clearAnimation();
        mAudioInPlayer.clearAnimation();
        if (!mIsSpite) {
            mAudio.setEnabled(true);
            mLandAudio.setEnabled(true);
            mAudioInPlayer.setEnabled(true);
        } else {
            mAudio.setEnabled(false);
            mLandAudio.setEnabled(false);
            mAudioInPlayer.setEnabled(false);
        }
        mAudioState = MediaState.IDLE;
        mAudio.setImageResource(R.drawable.silence_selector);
        mAudioInPlayer.setImageResource(R.drawable.silence_white_selector);
        mLandAudio.setImageResource(R.drawable.silence_white_selector);
    }

    @Override
    public void onAudioFailure() {
        mAudio.clearAnimation();
        mLandAudio.clearAnimation();
        mAudioInPlayer.clearAnimation();
        if (!mIsSpite) {
            mAudio.setEnabled(true);
            mLandAudio.setEnabled(true);
            mAudioInPlayer.setEnabled(true);
        }
        mAudioState = MediaState.IDLE;
        mAudio.setImageResource(R.drawable.silence_selector);
        mAudioInPlayer.setImageResource(R.drawable.silence_white_selector);
        mLandAudio.setImageResource(R.drawable.silence_white_selector);
        Toast.makeText(getContext(), R.string.start_audio_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAudioStartFailure() {
        mAudio.clearAnimation();
        mLandAudio.clearAnimation();
        mAudioInPlayer.clearAnimation();
        if (!mIsSpite) {
            mAudio.setEnabled(true);
            mLandAudio.setEnabled(true);
            mAudioInPlayer.setEnabled(true);
        }
        mAudioState = MediaState.IDLE;
        mAudio.setImageResource(R.drawable.silence_selector);
        mAudioInPlayer.setImageResource(R.drawable.silence_white_selector);
        mLandAudio.setImageResource(R.drawable.silence_white_selector);
        Toast.makeText(getContext(), R.string.start_audio_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAudioStopFailure() {
        if (mIsSpite) {
            return;
        }
        mAudio.clearAnimation();
        mLandAudio.clearAnimation();
        mAudioInPlayer.clearAnimation();
        mAudio.setEnabled(true);
        mLandAudio.setEnabled(true);
        mAudioInPlayer.setEnabled(true);
        mAudioState = MediaState.IDLE;
        mAudio.setImageResource(R.drawable.audio_selector);
        mAudioInPlayer.setImageResource(R.drawable.audio_white_selector);
        mLandAudio.setImageResource(R.drawable.audio_white_selector);
        Toast.makeText(getContext(), R.string.stop_audio_failed, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onTalkPlaying() {

        isTalking = true;
    }

    protected void cleanTalkAnimator() {

    }

    @Override
    public void onTalkStartFailure() {
    }

    @Override
    public void onTalkStopFailure() {
    }

    @Override
    public void onTalkPlayEnd() {

        isTalking = false;
    }

    @Override
    public void onTalkFailure() {
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.start_talk_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTalkIdle() {
        onTalkPlayEnd();
    }

    @Override
    public void onAudioIdle() {
        onAudioPlayEnd();
    }


    @Override
    public void onCaptureFailure() {
        mCaptureHandle.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onRecordFailure() {
        isRecording = false;
        mHandleRecord = false;
        mRecord.setImageResource(R.drawable.record_selector);
        mRecordingTimeTv.setVisibility(View.GONE);
        mLandRecord.setImageResource(R.drawable.record_white);
        mLandRecordTime.setVisibility(View.GONE);
    }

    @Override
    public void onRecordPlaying() {
        isRecording = true;
        mHandleRecord = false;
        mRecord.setImageResource(R.drawable.recording_selector);
        mRecordingTimeTv.setVisibility(View.VISIBLE);
        mLandRecord.setImageResource(R.drawable.recording_selector);
        mLandRecordTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecordPlayEnd(String filePath) {
        if (isDetached()) return;
        if (isRecording) {
            adjustSnapLocation();
            mSnapViewLayout.bringToFront();
            mSnapTypeRecord.setVisibility(View.VISIBLE);
            doSnapshotAnimation(mSnapViewLayout);
            Glide.with(getContext()).asDrawable()
                    .load(filePath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mSnapView);
            onClickListener.setPath(filePath, false);
        }
        isRecording = false;
        mHandleRecord = false;
        mRecord.setImageResource(R.drawable.record_selector);
        mRecordingTimeTv.setVisibility(View.GONE);
        mLandRecord.setImageResource(R.drawable.record_white);
        mLandRecordTime.setVisibility(View.GONE);
    }


    @Override
    public void onCaptureBroadcastBack(String filePath) {
        if (isDetached()) return;
        if (filePath.contains("psp")) {
            return;
        }
        mSnapTypeRecord.setVisibility(View.GONE);
        mCaptureHandle.sendEmptyMessageDelayed(0, 2000);
        adjustSnapLocation();
        mSnapViewLayout.bringToFront();
        onClickListener.setPath(filePath, true);
        doSnapshotAnimation(mSnapViewLayout);
        Glide.with(getContext()).asDrawable()
                .load(filePath)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(mSnapView);
    }

    /**
     * In landscape the existing parameters are changed in place to pin the card to the parent's
     * bottom-right corner. In portrait new parameters are built from the current width and height
     * only, so rules added in landscape are dropped, and the card is aligned to the player's
     * bottom edge. Both cases use 20 dp right and bottom margins.
     */
    private void adjustSnapLocation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = (RelativeLayout.LayoutParams) mSnapViewLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    DensityUtil.dptopx(BaseApplication.get(), 20),
                    DensityUtil.dptopx(BaseApplication.get(), 20));
            mSnapViewLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = new RelativeLayout.LayoutParams(mSnapViewLayout.getLayoutParams());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.player_box);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(layoutParams.leftMargin,
                    layoutParams.topMargin,
                    DensityUtil.dptopx(BaseApplication.get(), 20),
                    DensityUtil.dptopx(BaseApplication.get(), 20));
            mSnapViewLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Every message is handled the
     * same way, whatever its what value.
     */
    Handler mCaptureHandle = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            cleanSnapShotAnimation();
            isCapturing = false;
        }
    };

    /**
     * One shared instance. Each capture or recording result replaces its path, so a tap always
     * opens the latest file.
     */
    SnapClickListener onClickListener = new SnapClickListener();

    class SnapClickListener implements View.OnClickListener {
        String path;
        boolean isPic;

        @Override
        public void onClick(View view) {
            // An image is wrapped as a Media item and appended to the shared cached list. The
            // gallery then opens at that item's index.
            if (isPic) {
                Media media;
                media = new Media(Uri.parse("file://" + path));
                media.setMediaType(MediaType.IMAGE);
                LinkedList<Media> cachedMedias = DataCache.getInstance().cachedMedias;
                cachedMedias.add(media);

                GalleryExplore.startActivity(getContext(), cachedMedias.indexOf(media), true);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The stored path is converted to a video path with FileUtils.getMatchVideoPath
                // before it is opened.
                String videoPath = FileUtils.getMatchVideoPath(path);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(getContext(), "com.huawei.ipc_honor.fileprovider", new File(videoPath));
                } else {
                    uri = Uri.parse("file://" + videoPath);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                intent.setData(uri);

                // Lets the receiving app read the file behind the uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Replaces the data set above and adds the MIME type, so that an installed video
                // player can resolve the intent.
                intent.setDataAndType(uri, "video/mp4");

                startActivity(intent);
            }
        }

        public void setPath(String filePath, boolean pic) {
            this.path = filePath;
            this.isPic = pic;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        moNetTipLayout.bringToFront();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            matchPhone(newConfig.orientation);
            setFullScreen();
            setOrientationVisible(View.GONE, View.VISIBLE, mIsSpite);
            mPlayerLayout.setBackgroundColor(Color.BLACK);
            toggleLandHideyBar(getActivity());
        } else {
            matchPhone(newConfig.orientation);
            cancelFullScreen();
            setOrientationVisible(View.VISIBLE, View.GONE, mIsSpite);
            mPlayerLayout.setBackgroundColor(getResources().getColor(R.color.colorf5f5f5));
            // Restores the flags that toggleLandHideyBar saved. If no landscape switch has
            // happened yet, uiOptions is 0 and all flags are cleared.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        adjustNotch(newConfig.orientation);
        adjustSnapLocation();
    }

    /**
     * From Android P, landscape lets the window extend into a display cutout on the short edges,
     * and portrait keeps the window clear of it.
     */
    protected void adjustNotch(int orientation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;

            }
            window.setAttributes(lp);
        }
    }

    /**
     * Subclasses position their own content using the overlap computed by matchPhone.
     */
    protected abstract void reLayout(int marinBottom);

    /**
     * Portrait controls are set directly. The date list is shown only when portrait is visible and
     * the picker flag is set. Landscape overlays are animated only while the device is in
     * landscape. With isSplit set, only the top bar animates and the side and bottom bars are
     * hidden. Otherwise the top bar animation sets the animating flag that onClickLandBack checks.
     */
    protected void setOrientationVisible(int portraitVisible, int landscapeVisible, boolean isSplit) {
        mVideoControlLayout.setVisibility(portraitVisible);
        mVideoGroupOperateLayout.setVisibility(portraitVisible);
        if (portraitVisible == View.VISIBLE) {
            if (isDatePickerShow()) {
                mSelectDateRecyclerView.setVisibility(portraitVisible);
            } else {
                mSelectDateRecyclerView.setVisibility(View.GONE);
            }

        } else {
            mSelectDateRecyclerView.setVisibility(View.GONE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isSplit) {
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mLandTopLayout, landscapeVisible == View.VISIBLE, AnimationUtil.DIRECTION_TOP);
                mLandRightLayout.setVisibility(View.GONE);
                mLandBottomLayout.setVisibility(View.GONE);
            } else {
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mLandTopLayout, landscapeVisible == View.VISIBLE, AnimationUtil.DIRECTION_TOP, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        setControllViewAnimting(true);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setControllViewAnimting(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mLandRightLayout, landscapeVisible == View.VISIBLE, AnimationUtil.DIRECTION_RIGHT);
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mLandBottomLayout, landscapeVisible == View.VISIBLE, AnimationUtil.DIRECTION_BOTTOM);

            }

        } else {
            mLandTopLayout.setVisibility(View.GONE);
            mLandRightLayout.setVisibility(View.GONE);
            mLandBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called with 0.5f and false while there is no video, and with 1.0f and true once playback
     * starts.
     */
    protected void setButtonEnable(float alpha, boolean enable) {
        mTalk.setAlpha(alpha);
        mTalk.setEnabled(enable);
        mCapture.setAlpha(alpha);
        mCapture.setEnabled(enable);
        mRecord.setAlpha(alpha);
        mRecord.setEnabled(enable);
        mAudio.setEnabled(enable);
        mAudio.setAlpha(alpha);

        mAudioInPlayer.setEnabled(enable);
        mAudioInPlayer.setAlpha(alpha);
        mLandAudio.setEnabled(enable);
        mLandAudio.setAlpha(alpha);
        mLandRecord.setAlpha(alpha);
        mLandRecord.setEnabled(enable);
        mLandTalk.setAlpha(alpha);
        mLandTalk.setEnabled(enable);
        mLandCapture.setAlpha(alpha);
        mLandCapture.setEnabled(enable);
        mDirection.setAlpha(alpha);
        mDirection.setEnabled(enable);
    }

    //注册截屏广播
    private void registerCaptureReceiver() {
        mCaptureReceiver = new CaptureReceiver(this);
        IntentFilter filter = new IntentFilter("Action_Screent_Shot");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mCaptureReceiver, filter);

        registerNetChange();

        rotationObserver = new RotationObserver(getContext(), null);
        rotationObserver.setOnRotationChangeListener(this);
        rotationObserver.startObserver();

    }

    /**
     * Undoes each registration made in registerCaptureReceiver; it is called from onDestroy.
     */
    private void unRegisterCaptureReceiver() {
        if (mCaptureReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mCaptureReceiver);
        }
        unRegisterNetChange();

        if (rotationObserver != null) {
            rotationObserver.stopObserver();
        }
    }

    @Override
    public void onChange(int accelerometerRotation) {
        followSystemRotate(0);
    }

    @Override
    public void onDestroy() {
        // The landscape sensor listener is also disabled here, so it stops receiving sensor events
        // after destroy.
        super.onDestroy();
        unRegisterCaptureReceiver();
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterDetectCallState();
    }

    protected boolean isDatePickerShow() {
        return mDatePickerShow;
    }

    /**
     * Stores the flag that setOrientationVisible checks, and shows or hides the date list at once.
     */
    protected void setDataPickerShow(boolean datePickerShow) {
        mDatePickerShow = datePickerShow;
        if (datePickerShow) {
            mSelectDateRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mSelectDateRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        if (permission.name.contains(Manifest.permission.RECORD_AUDIO)) {

            if (mVideoPresenter.isTalking()) {
                cleanTalkAnimator();
                talkOpening.setText(R.string.talk_closing);
                landTalkOpening.setText(R.string.talk_closing);
            } else {
                talkOpening.setText(R.string.talk_opening);
                landTalkOpening.setText(R.string.talk_opening);
            }
            talkOpening.setVisibility(View.VISIBLE);
            landTalkOpening.setVisibility(View.VISIBLE);


            mVideoPresenter.clickTalk();
            mTalk.setBackgroundResource(R.drawable.talk_circle_ing_bg);
            mLandTalk.setBackgroundResource(R.drawable.talk_circle_ing_bg);
            mTalk.setEnabled(false);
            mLandTalk.setEnabled(false);
        } else if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //权限拿到 再次调调拍摄功能
            if (isClickCapture) {
                if (isCapturing) {
                    ToastUtil.showToast(BaseApplication.mContext, R.string.capturing);
                } else {
                    isCapturing = true;
                    mVideoPresenter.screenShot();
                }
            } else {
                mHandleRecord = true;
                mVideoPresenter.clickRecord();
            }
        }
    }

    @Override
    public void onDenied(Context context, Permission permission, int tipsStyle) {
        super.onDenied(context, permission, tipsStyle);
        if (permission.name.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(BaseApplication.mContext, "存储权限未打开，影响使用");
        }
    }

    /**
     * In portrait the player height is nine sixteenths of the screen width; with a width of 1080
     * that is 607 in integer arithmetic. If status bar, title bar and bottom layout total 300 on a
     * 1920 screen, remaindHeight is 1920 - 300 - 607 = 1013 and marinBottom is 1013 * 4 / 7 = 578.
     * The two ratio branches compute the same values and differ only in phoneScreenType.
     */
    protected void matchPhone(int oriention) {
        if (oriention == Configuration.ORIENTATION_PORTRAIT) {
            int width = ScreenUtil.getScreenWidth(getContext());
            int playerHeight = 9 * width / 16;
            int screenHeight = ScreenUtil.getScreenHeight(getContext());
            int remaindHeight;
            if (screenHeight * 1.0f / ScreenUtil.getScreenWidth(getContext()) < ScreenUtil.PhoneScreenType.t_16_9.getValue()) {
                phoneScreenType = ScreenUtil.PhoneScreenType.t_15_9;
                remaindHeight = screenHeight
                        - (ScreenUtil.getStatusBarHeight(getContext()) + ScreenUtil.getTitleBarHeight(getContext()) + mVideoBottomLayout.getHeight())
                        - playerHeight;
                playMinHeight = playerHeight;
                playMaxHeight = playerHeight + remaindHeight * 4 / 7 - mVideoControlLayout.getHeight() + mVideoBottomLayout.getHeight();

                marinBottom = remaindHeight * 4 / 7;
                mVideoGroupOperateLayout.setWeightSum(7f);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoGroupOperateLayout.getLayoutParams();
                layoutParams.height = remaindHeight;
                // The operate layout spans the whole remaining height, but a negative bottom
                // margin of marinBottom lets it extend past its parent's bottom edge by that
                // amount.
                layoutParams.setMargins(0, 0, 0, -marinBottom);
                mVideoGroupOperateLayout.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mTopGroupLayout.getLayoutParams();
                layoutParams1.height = playMaxHeight;
                layoutParams1.width = ScreenUtil.getScreenWidth(getActivity());
                mTopGroupLayout.setLayoutParams(layoutParams1);

                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mVideoBottomLayout.getLayoutParams();
                // A negative margin equal to the bottom layout's own height moves it entirely
                // below its normal position.
                layoutParams2.setMargins(0, 0, 0, -mVideoBottomLayout.getHeight());
                mVideoBottomLayout.setLayoutParams(layoutParams2);
                reLayout(marinBottom);

            } else {
                remaindHeight = screenHeight
                        - (ScreenUtil.getStatusBarHeight(getContext()) + ScreenUtil.getTitleBarHeight(getContext()) + mVideoBottomLayout.getHeight())
                        - playerHeight;
                phoneScreenType = ScreenUtil.PhoneScreenType.t_16_9;
                playMinHeight = playerHeight;
                playMaxHeight = playerHeight + remaindHeight * 4 / 7 - mVideoControlLayout.getHeight() + mVideoBottomLayout.getHeight();
                marinBottom = remaindHeight * 4 / 7;
                mVideoGroupOperateLayout.setWeightSum(7f);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVideoGroupOperateLayout.getLayoutParams();
                layoutParams.height = remaindHeight;
                layoutParams.setMargins(0, 0, 0, -marinBottom);
                mVideoGroupOperateLayout.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = mTopGroupLayout.getLayoutParams();
                layoutParams1.height = playMaxHeight;
                layoutParams1.width = ScreenUtil.getScreenWidth(getActivity());
                mTopGroupLayout.setLayoutParams(layoutParams1);

                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mVideoBottomLayout.getLayoutParams();
                layoutParams2.setMargins(0, 0, 0, -mVideoBottomLayout.getHeight());
                mVideoBottomLayout.setLayoutParams(layoutParams2);
                reLayout(marinBottom);

            }
            // The live variant splits the operate area 3 to 5 within a weight sum of 8. It also
            // sizes the guide overlay to a 16:9 play zone plus three eighths of the remaining
            // height, which is 379 with the example above, and then calls showGuide.
            if (this instanceof LiveVideoFragment) {
                mVideoGroupOperateLayout.setWeightSum(8f);
                LinearLayout.LayoutParams layoutParamsOperate = (LinearLayout.LayoutParams) mVideoOperateLayout.getLayoutParams();
                layoutParamsOperate.weight = 3f;
                mVideoOperateLayout.setLayoutParams(layoutParamsOperate);
                LinearLayout.LayoutParams layoutParamsBottom = (LinearLayout.LayoutParams) bottomVp.getLayoutParams();
                layoutParamsBottom.weight = 5f;
                bottomVp.setLayoutParams(layoutParamsBottom);

                ViewGroup.LayoutParams layoutParams = guidePlayZone.getLayoutParams();
                layoutParams.width = ScreenUtil.getScreenWidth(getContext());
                layoutParams.height = (int) (layoutParams.width * 9f / 16f);
                guidePlayZone.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams1 = guideOperate.getLayoutParams();
                layoutParams1.height = (int) (remaindHeight * 3f / 8);
                guideOperate.setLayoutParams(layoutParams1);

                showGuide();
            }


        } else {
            // In landscape only the top group is resized: its height is the screen height and its
            // width comes from Utils.getTotalHeight.
            if (oriention == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams layoutParams = mTopGroupLayout.getLayoutParams();
                layoutParams.height = ScreenUtil.getScreenHeight(getContext());
                layoutParams.width = Utils.getTotalHeight(getContext());
                mTopGroupLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Hook for subclasses; it does nothing here and is called from matchPhone for the live
     * variant.
     */
    public void showGuide() {

    }

    /**
     * True while the "guide_p" preference is 0 or absent; onVideoPlaying waits on this for the
     * live variant.
     */
    protected boolean isShowGuidePortrait() {
        SharedPreferences preferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        int showGuide = preferences.getInt("guide_p", 0);
        return showGuide == 0;
    }

    protected boolean isShowGuideLand() {
        SharedPreferences preferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        int showGuide = preferences.getInt("guide_l", 0);
        return showGuide == 0;
    }


    @Override
    protected void netChangeToMobel() {
        super.netChangeToMobel();
        showMobelTip();
    }

    @Override
    protected void netChangeToWifi() {
        super.netChangeToWifi();
        dismissMobelTip();
    }

    /**
     * Shows the tip only if mobile data is really the active connection. bringToFront keeps it
     * above the player views.
     */
    protected void showMobelTip() {
        if (!NetStateBaseUtil.isMobileConnected()) {
            return;
        }
        if (moNetTipLayout != null && moNetTipLayout.getVisibility() != View.VISIBLE) {
            moNetTipLayout.bringToFront();
            moNetTipLayout.setVisibility(View.VISIBLE);
        }

    }

    public void dismissMobelTip() {
        if (moNetTipLayout != null && moNetTipLayout.getVisibility() != View.GONE) {
            moNetTipLayout.setVisibility(View.GONE);
        }
    }

    public void cleanSnapShotAnimation() {
        if (alpha != null) {
            alpha.cancel();
            alpha = null;
        }
    }

    /**
     * The view appears at full opacity, waits 2 s, then fades over 2 s, and is set to GONE when
     * the animator ends or is cancelled.
     */
    public void doSnapshotAnimation(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        alpha.setDuration(2000);
        alpha.setStartDelay(2000);
        alpha.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Toggles the system bars; the previous flags are kept in uiOptions.
    private void toggleLandHideyBar(Activity context) {
        int uiOptions = context.getWindow().getDecorView().getSystemUiVisibility();
        this.uiOptions = uiOptions;
        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Immersive sticky mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void togglePortraitHideyBar(Activity context) {
        int uiOptions = context.getWindow().getDecorView().getSystemUiVisibility();
        this.uiOptions = uiOptions;
        // Navigation bar hiding:  Backwards compatible to ICS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        // Status bar hiding: Backwards compatible to Jellybean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Immersive sticky mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        context.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }


    private OrientationEventListener mLandOrientationListener;
    private OrientationEventListener mPortraitOrientationListener;

    /**
     * Requests landscape, then watches the sensor. Reaching 80–100 or 260–280 degrees arms the
     * lock. A later reading near upright (below 10, above 350, or 170–190) hands rotation back to
     * the system after the delay, if auto-rotate is on, and the listener disables itself. The
     * listener is created once, so it keeps the delay from that first call. An unknown reading of
     * -1 also counts as upright.
     */
    protected void onLandscapeSensor(final int delay) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandLock = false;
            if (this.mLandOrientationListener != null) {
                mLandOrientationListener.disable();
            }
            if (this.mLandOrientationListener == null) {
                mLandOrientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {

                    // 方向改变的时候回调
                    @Override
                    public void onOrientationChanged(int orientation) {

                        if (orientation < 100 && orientation > 80 || orientation < 280 && orientation > 260) {
                            isLandLock = true;

                        } else if (orientation < 10 || orientation > 350 || orientation < 190 && orientation > 170) {
                            if (isLandLock) {
                                if (getSystemRotate() == 1) {
                                    followSystemRotate(delay);
                                    mLandOrientationListener.disable();
                                }
                            }
                        }
                    }
                };

            }
            mLandOrientationListener.enable();

        }
    }

    /**
     * Each flag becomes true once the device has physically reached the orientation that was
     * requested.
     */
    private boolean isLandLock;
    private boolean isPortraitLock;


    public void onPortraitSensor() {
        onPortraitSensor(0);
    }

    /**
     * Mirror of onLandscapeSensor. Seeing the device upright arms the lock, and a later landscape
     * reading returns rotation to the system. A new listener is created on every call, and the
     * previous one is disabled first.
     */
    public void onPortraitSensor(final int delay) {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortraitLock = false;
            if (this.mPortraitOrientationListener != null) {
                mPortraitOrientationListener.disable();
            }
            mPortraitOrientationListener = new OrientationEventListener(getContext(), SensorManager.SENSOR_DELAY_NORMAL) {

                // 方向改变的时候回调
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation < 100 && orientation > 80 || orientation < 280 && orientation > 260) {
                        if (isPortraitLock) {
                            if (getSystemRotate() == 1) {
                                followSystemRotate(delay);
                                mPortraitOrientationListener.disable();
                            }

                        }
                    } else if (orientation < 10 || orientation > 350 || orientation < 190 && orientation > 170) {
                        isPortraitLock = true;
                    }
                }
            };
            mPortraitOrientationListener.enable();
        }
    }

    /**
     * True while the landscape top bar animation runs; onClickLandBack checks it.
     */
    private boolean isControllViewAnimting = false;

    public boolean isControllViewAnimting() {
        return isControllViewAnimting;
    }

    public void setControllViewAnimting(boolean controllViewAnimting) {
        isControllViewAnimting = controllViewAnimting;
    }

    /**
     * Holds the system UI flags saved before the last bar toggle; portrait restores them in
     * onConfigurationChanged.
     */
    int uiOptions;

    /**
     * Part of the view contract; no watcher count view is shown here.
     */
    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showWatcherCountView(int count, String[] userIds) {

    }


}
