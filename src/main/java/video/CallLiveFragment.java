/*
 * Shows one device's live video in a call-style screen, driven through the video presenter
 * inherited from the base fragment. Starting playback first requests RECORD_AUDIO; playback then
 * begins whether the permission is granted or denied, unless netTipVisit returns true. Once video
 * plays, talk starts, and once talk plays, audio starts. Many base-class controls are hidden, and
 * the talk buttons finish the activity instead of starting talk. A CLOSE_SYSTEM_DIALOGS receiver,
 * registered in onCreate and removed in onDestroy, can hand playback to FloatWindowService when
 * the account's float_play preference is 1. onPause stops all streams and monitors, and
 * onDestroyView releases the presenter.
 */
package video;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.tbruyelle.rxpermissions.Permission;

import permission.IPermission;
import video.adapter.DeviceItemAdapter;
import video.constant.MediaDataType;
import video.model.data.LiveData;
import video.utils.PhoneSystemUtil;
import video.view.ILiveVideoView;
import video.view.IScreenStateChangeView;

/**
 * Description : 通话点播页面
 */

public class CallLiveFragment extends VideoBaseFragment implements ILiveVideoView, DeviceItemAdapter.OnItemClickListener {


    @BindView(R.id.talk_portrait_bg_animator)
    ImageView mTalkPortraitAnimatorBg;
    @BindView(R.id.talk_portrait_bg_animator_top)
    ImageView mTalkPortraitAnimatorTop;
    @BindView(R.id.talk_portrait_bg_animator_bottom)
    ImageView mTalkPortraitAnimatorBottom;

    @BindView(R.id.talk_bg_animator)
    ImageView mTalkAnimatorBg;
    @BindView(R.id.talk_bg_animator_top)
    ImageView mTalkAnimatorTop;
    @BindView(R.id.talk_bg_animator_bottom)
    ImageView mTalkAnimatorBottom;

    /**
     * Set only by the two talk animation methods; each animator runs 1000 ms per cycle and repeats
     * 2000 times.
     */
    ObjectAnimator mTalkPortraitAnimator, mBottomPortraitTalkAnimator, mTalkAnimator, mBottomTalkAnimator;
    @BindView(R.id.land_rolling)
    ImageView mRolling;
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;
    @BindView(R.id.traffic_tv)
    TextView mTrafficTv;
    @BindView(R.id.traffic_tv_land)
    TextView mLandTrafficTv;
    @BindView(R.id.watcher_layout)
    LinearLayout mLayoutWatcher;
    @BindView(R.id.watcher_layout_land)
    LinearLayout mLayoutLandWatcher;
    @BindView(R.id.watcher_tv)
    TextView mTvWatcher;
    @BindView(R.id.watcher_tv_land)
    TextView mTvLandWatcher;

    /**
     * Created once in registerReceiver and kept so that unregisterReceiver passes the same
     * instance.
     */
    KeyDownReceiver keyDownReceiver;

    /**
     * Optional host listener told about a device picked from the list; it may be null.
     */
    private IScreenStateChangeView screenStateChangeView;
    private boolean showTraffic = false;
    /**
     * Cleared when the watcher views are hidden.
     */
    private boolean showWatcherCount = false;

    public void setScreenStateChangeView(IScreenStateChangeView screenStateChangeView) {
        this.screenStateChangeView = screenStateChangeView;
    }


    /**
     * The device id is stored under the argument key device_id, the same key used later for the
     * floating window intent extra.
     */
    public static CallLiveFragment newInstance(String id) {
        CallLiveFragment fragment = new CallLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the receiver spans the whole fragment
        // lifetime, including while the view is recreated.
        registerReceiver();
    }

    @Override
    protected void resumeView() {
        super.resumeView();
        // Runs after the base resume and removes any click handler from the snapshot view, so taps
        // on it run nothing on this screen.
        mSnapView.setOnClickListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void initPlayer() {
        // This fragment acts as both the single-click listener and the time callback for the
        // player.
        mVideoPresenter.initPlayer(mPlayer, MediaDataType.LIVE_IPC, true);
        mVideoPresenter.setOnSingleClickListener(this);
        mVideoPresenter.setOnTimeCallback(this);
        //初始化播放源
        try {
            // Any exception from building the source is printed and swallowed, and initialization
            // continues.
            mVideoPresenter.setSource(new LiveData(mDevice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClickPlay() {
        super.onClickPlay();
        // Starts playback directly, without the RECORD_AUDIO request that startVideo makes.
        mVideoPresenter.startVideo();
        showMobelTip();
    }

    /**
     * Replaces the base start: nothing plays here; the permission request runs with the snackbar
     * style, and playback begins later from onGranted or onDenied.
     */
    @Override
    protected void startVideo() {
        //点播前先申请录音权限
        checkPermission(IPermission.Style_SnackBar, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onDenied(Context context, Permission permission, int tipStyle) {
        // A denial does not block the call: after the base class handles the tip, video still
        // starts unless netTipVisit returns true.
        super.onDenied(context, permission, tipStyle);
        if (netTipVisit()) {
            return;
        }
        mVideoPresenter.startVideo();
        showMobelTip();
    }

    @Override
    public void onGranted(Permission permission) {
        // Only the RECORD_AUDIO result starts playback here; results for any other permission go
        // to the base handling.
        if (TextUtils.equals(permission.name, Manifest.permission.RECORD_AUDIO)) {
            if (netTipVisit()) {
                return;
            }
            mVideoPresenter.startVideo();
            showMobelTip();
        } else {
            super.onGranted(permission);
        }
    }

    @Override
    protected void initView() {
        // Hides the guide, quality, list and suspension controls from the base layout, then has
        // the presenter fetch the current flip and quality state.
        guidePortraitRl.setVisibility(View.GONE);
        guideLandRl.setVisibility(View.GONE);
        mLandQuality.setVisibility(View.GONE);
        mLandList.setVisibility(View.GONE);
        mVideoQuality.setVisibility(View.GONE);
        mQualityGroup.setVisibility(View.GONE);
        mSuspension.setVisibility(View.GONE);
        mVideoPresenter.getFlip();
        mVideoPresenter.getVideoQuality();
        initPermissionView();
        //隐藏回放功能
        btnPsp.setVisibility(View.GONE);
        mAudioInPlayer.setVisibility(View.VISIBLE);
        mMaxInPlayer.setVisibility(View.VISIBLE);
        mVideoControlLayout.setVisibility(View.GONE);

        // The talk buttons get the call_refuse and handup images; both are bound to onClickTalk,
        // which ends the activity.
        mTalk.setBackgroundResource(R.drawable.call_refuse_bg);
        mTalk.setImageResource(R.drawable.call_refuse);
        mTalk.setAlpha(1f);
        mTalk.setEnabled(true);
        mLandTalk.setBackgroundResource(R.drawable.video_land_circle_hand);
        mLandTalk.setImageResource(R.drawable.handup);
        // The in-player max and audio buttons are routed straight to the base handlers.
        mMaxInPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallLiveFragment.this.onClickMax();
            }
        });
        mAudioInPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallLiveFragment.this.onClickAudio();
            }
        });
    }


    @Override
    protected void measure() {
        super.measure();
    }

    /**
     * 根据设备的分享权限显示对应的功能按钮
     */
    private void initPermissionView() {
        // INVISIBLE rather than GONE, so the talk buttons keep their space in the layout.
        if (!DeviceSharePermissionHelper.isGivenTalkPermission(mDevice)) {
            mTalk.setVisibility(View.INVISIBLE);
            mLandTalk.setVisibility(View.INVISIBLE);
        } else {
            mTalk.setVisibility(View.VISIBLE);
            mLandTalk.setVisibility(View.VISIBLE);
        }
        // Cloud record is shown if either the cloud or the SD-cloud watch permission is shared.
        if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(mDevice) || DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(mDevice)) {
            mCloudRecord.setVisibility(View.VISIBLE);
        } else {
            mCloudRecord.setVisibility(View.GONE);
        }
        // The direction control needs both PTZ support on the device and the live-control
        // permission.
        if (DeviceFeatureHelper.isSupportPtz(mDevice) && DeviceSharePermissionHelper.isGivenLiveControlPermission(mDevice)) {
            mDirection.setVisibility(View.VISIBLE);
        } else {
            mDirection.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.talk, R.id.land_talk})
    public void onClickTalk() {
        // Both talk buttons close the hosting activity.
        getActivity().finish();
    }

    private void judgeFloatWindow() {
        // On API 23 and above, the overlay permission is required: without it the overlay settings
        // screen opens and no window is shown this time. Below 23 the window is shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean overlay = Settings.canDrawOverlays(getContext());
            if (overlay) {
                showFloatWindow();
            } else {
                // startActivity throws if nothing handles the settings action; that is printed and
                // ignored.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showFloatWindow();
        }
    }

    /**
     * Passes the current device id with flag=true to FloatWindowService, then moves the task to
     * the back and finishes the activity, leaving only the started service.
     */
    public void showFloatWindow() {
        Intent intent = new Intent();
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("flag", true);
        intent.setClass(getContext(), FloatWindowService.class);
        getActivity().startService(intent);
        getActivity().moveTaskToBack(true);
        getActivity().finish();
    }


    @Override
    public void onTalkPlaying() {
        super.onTalkPlaying();
        // Audio starts only after talk reports that it is playing, which completes the chain from
        // video to talk to audio.
        mVideoPresenter.startAudio();
    }

    @Override
    public void onTalkPlayEnd() {
        super.onTalkPlayEnd();
    }

    @Override
    public void onTalkFailure() {
        super.onTalkFailure();
    }

    @Override
    public void onRecordPlaying() {
        super.onRecordPlaying();
    }

    @Override
    public void onRecordPlayEnd(String path) {
        super.onRecordPlayEnd(path);
    }

    @Override
    public void updateTrafficData(String s) {
        // The traffic text stays hidden whatever data or show request arrives.
        mTrafficTv.setVisibility(View.GONE);
    }

    @Override
    public void showTrafficView() {
        mTrafficTv.setVisibility(View.GONE);
    }

    @Override
    public void hideTrafficView() {
        mTrafficTv.setVisibility(View.GONE);
    }


    /**
     * Disconnects are ignored on this screen.
     */
    @Override
    public void onVideoDisconnect(String devId) {

    }

    @Override
    public void onVideoQuality(String quality) {

    }

    /**
     * Quality changes cause no re-layout here.
     */
    @Override
    protected void reLayout(int quality) {

    }

    /**
     * Portrait pulse: the button shrinks to 0.85 and loses its background. The bg and bottom
     * images each fade from 1.0 to 0.5 alpha while growing from 1.0 to 1.5 over 1000 ms. The top
     * image is made visible but is not animated.
     */
    private void doTalkPortraitAnimator() {
        mTalk.setScaleX(0.85f);
        mTalk.setScaleY(0.85f);
        mTalk.setBackgroundColor(0x00000000);
        mTalkPortraitAnimatorBg.setVisibility(View.VISIBLE);
        mTalkPortraitAnimatorTop.setVisibility(View.VISIBLE);
        mTalkPortraitAnimatorBottom.setVisibility(View.VISIBLE);
        PropertyValuesHolder alpha = android.animation.PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
        mTalkPortraitAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkPortraitAnimatorBg, alpha, scaleX, scaleY).setDuration(1000);
        // 2000 repeats plus the first run give 2001 cycles of 1000 ms, about 2001 s of pulsing
        // unless cancelled.
        mTalkPortraitAnimator.setRepeatCount(2000);
        mTalkPortraitAnimator.start();
        mBottomPortraitTalkAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkPortraitAnimatorBottom, alpha, scaleX, scaleY).setDuration(1000);
        mBottomPortraitTalkAnimator.setRepeatCount(2000);
        mBottomPortraitTalkAnimator.start();
    }

    /**
     * Landscape variant of the pulse: the same fade and scale, but the button keeps a scale of
     * 1.0.
     */
    private void doTalkAnimator() {
        mLandTalk.setScaleX(1.0f);
        mLandTalk.setScaleY(1.0f);
        mLandTalk.setBackgroundColor(0x00000000);
        mTalkAnimatorBg.setVisibility(View.VISIBLE);
        mTalkAnimatorTop.setVisibility(View.VISIBLE);
        mTalkAnimatorBottom.setVisibility(View.VISIBLE);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.5f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
        mTalkAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkAnimatorBg, alpha, scaleX, scaleY).setDuration(1000);
        mTalkAnimator.setRepeatCount(2000);
        mTalkAnimator.start();
        mBottomTalkAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkAnimatorBottom, alpha, scaleX, scaleY).setDuration(1000);
        mBottomTalkAnimator.setRepeatCount(2000);
        mBottomTalkAnimator.start();
    }

    @Override
    protected void setOrientationVisible(int portraitVisitable, int landscapeVisible, boolean isSplit) {
        // After the base class applies orientation visibility, the controls this screen does not
        // use are forced hidden again; only the max and audio buttons follow portrait visibility.
        super.setOrientationVisible(portraitVisitable, landscapeVisible, mIsSpite);
        mQualityGroup.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);
        mSuspension.setVisibility(View.GONE);
        // INVISIBLE keeps the landscape suspension's space, unlike the GONE controls around it.
        mLandSuspension.setVisibility(View.INVISIBLE);
        mRolling.setVisibility(View.GONE);
        mVideoControlLayout.setVisibility(View.GONE);
        mLandFullScreen.setVisibility(View.GONE);
        mMaxInPlayer.setVisibility(portraitVisitable);
        mAudioInPlayer.setVisibility(portraitVisitable);
    }

    @Override
    public void onPause() {
        // Leaving the screen tears down everything started here: recording, talk, live audio,
        // video, then the traffic and watcher monitors.
        super.onPause();
        mVideoPresenter.stopRecord();
        mVideoPresenter.stopTalk(true, true);
        mVideoPresenter.stopLiveAudio();
        mVideoPresenter.stopVideo();
        mVideoPresenter.stopMonitorTraffic(mDeviceId);
        mVideoPresenter.cancelMonitorWatcher();
    }

    @Override
    public void onItemClick(String deviceId) {
        // Switches to a device picked from the list: the cached device replaces mDevice, the
        // source is swapped, the presenter replaces the stream, and the title and id follow.
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        //初始化播放源
        try {
            mVideoPresenter.setSource(new LiveData(mDevice), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVideoPresenter.replace(deviceId);
        mTitle.setText(mDevice.getAlias());
        mDeviceId = mDevice.getDeviceId();
        mVideoQuality.setVisibility(View.VISIBLE);
        // The suspension button is shown only on EMUI phones.
        if (PhoneSystemUtil.isEMUI()) {
            mSuspension.setVisibility(View.VISIBLE);
        }
        mLandQuality.setVisibility(View.VISIBLE);
        if (screenStateChangeView != null) {
            // Notifies the host of the chosen device, if a listener was set.
            screenStateChangeView.onSingleScreen(mDevice);
        }
    }


    @Override
    public void onCaptureBroadcastBack(String path) {
        super.onCaptureBroadcastBack(path);
    }

    @Override
    public void onVideoPlaying(String devId) {
        super.onVideoPlaying(devId);
        // Talk starts whenever any video reports playing; traffic monitoring starts only when the
        // view is not split and the device is the current one.
        mVideoPresenter.startTalk();
        if (!mIsSpite && mDeviceId.equals(devId)) {
            mVideoPresenter.startMonitorTraffic(mDeviceId);
        }
    }

    @Override
    public void onVideoFailure(String devId) {
        super.onVideoFailure(devId);
        // Monitors stop under the same rule that started them: not split, and the current device.
        if (!mIsSpite && mDeviceId.equals(devId)) {
            mVideoPresenter.stopMonitorTraffic(mDeviceId);
            mVideoPresenter.cancelMonitorWatcher();
        }
    }

    @Override
    public void onVideoFailureWithErrCode(String deviceId, String errorCode) {
        // The error code is dropped; the failure is handled like a plain one.
        onVideoFailure(deviceId);
    }

    @Override
    public void showWatcherCountView(int allWatcherCount, String[] watchers) {
        super.showWatcherCountView(allWatcherCount, watchers);
    }

    @Override
    public void hideWatcherCountView() {
        super.hideWatcherCountView();
        showWatcherCount = false;
        mLayoutWatcher.setVisibility(View.GONE);
        mLayoutLandWatcher.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view, while the receiver stays registered until
        // onDestroy.
        mVideoPresenter.release();
    }

    private void registerReceiver() {
        // The listener is attached only on the first call; later calls register the same receiver
        // again.
        if (keyDownReceiver == null) {
            keyDownReceiver = new KeyDownReceiver();
            keyDownReceiver.setOnKeyDownListener(new KeyDownReceiver.OnKeyDownListener() {
                @Override
                public void onHomePressed() {
                    // The preference key is the account name followed by float_play; 1 turns
                    // floating playback on, and any other value (default 0) leaves the callback
                    // doing nothing.
                    String accountName = UserCache.getCache().getUser().getAccountName();
                    int float_play = GlobalPrefs.getPreferences(getContext()).getInt(accountName + "float_play", 0);
                    if (float_play == 1) {
                        judgeFloatWindow();
                    }
                }
            });
        }
        IntentFilter filter = new IntentFilter();
        // CLOSE_SYSTEM_DIALOGS is the system broadcast sent when system dialogs are dismissed, for
        // example on a Home press.
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // With no activity attached, nothing is registered.
        if (getActivity() != null) {
            getActivity().registerReceiver(keyDownReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // Uses the same activity null check as registration.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(keyDownReceiver);
        }
    }

}
