/*
 * Runs the live camera screen. It feeds the player a LiveData source and reacts to presenter
 * callbacks for video, talk, recording, quality, traffic and watcher counts. It switches between a
 * single device and a multi-screen grid, where mIsSpite is true, and shows, dims or hides controls
 * to match that mode, the screen orientation and the device's share permissions. A four-page
 * ViewPager holds the direction, cruise, psp and guard fragments, and its tabs are recoloured on
 * each page change. initViewPager, which runs from initView, must create those fragments before
 * measure, onSingleScreen or onItemClick use them. A close-system-dialogs receiver is registered
 * in onResume and unregistered in onPause.
 */
package video;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.OnClick;

import bridetia.CloudSdRecordActivity;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.huawei.ipc_honor.R;
import com.hw.velravik.camera.preference.GlobalPrefs;
import com.hw.velravik.camera.utils.ToastUtil;

import java.util.List;

import main.MainActivity;

import permission.IPermission;

import video.adapter.DeviceItemAdapter;
import video.adapter.ViewPagerAdapter;
import video.bean.DeviceInnerBean;
import video.constant.MediaDataType;
import video.listener.OnPspCallback;
import video.listener.OnSelectModeListener;
import video.model.data.LiveData;
import video.utils.AnimationUtil;
import video.utils.PhoneSystemUtil;
import video.utils.ScreenUtil;
import video.view.IDeviceSelectView;
import video.view.ILiveVideoView;
import video.view.IPTZView;
import video.view.IScreenStateChangeView;
import video.wedgit.RockerView;

/**
 * Handles the player and presenter callbacks for live view, PTZ control, quality radio changes,
 * device-list clicks, psp preset events and cruise mode selection. Most handlers branch on
 * mIsSpite, which onMultiScreen sets and onSingleScreen clears.
 */
public class LiveVideoFragment extends VideoBaseFragment implements
        ILiveVideoView,
        IScreenStateChangeView,
        IPTZView,
        RadioGroup.OnCheckedChangeListener,
        IDeviceSelectView,
        DeviceItemAdapter.OnItemClickListener,
        OnPspCallback,
        OnSelectModeListener{
    /**
     * These "_new" buttons are shown by initView while the older mCapture and mRecord buttons are
     * made invisible, so enable and alpha changes have to reach both sets.
     */
    @BindView(R.id.full_screen_new)
    ImageView mFullScreenNew;
    @BindView(R.id.capture_new)
    ImageView mCaptureNew;
    @BindView(R.id.record_new)
    ImageView mRecordNew;
    @BindView(R.id.bridetia_new)
    ImageView mCloudRecordNew;

    /**
     * Optional outer listener. onMultiScreen, onSingleScreen and onItemClick forward to it only
     * when it is non-null.
     */
    private IScreenStateChangeView screenStateChangeView;
    @BindView(R.id.land_rolling)
    ImageView mRolling;

    @BindView(R.id.traffic_tv)
    TextView mTrafficTv;
    @BindView(R.id.traffic_tv_land)
    TextView mLandTrafficTv;

    @BindView(R.id.watcher_layout)
    LinearLayout mLayoutWatcher;
    @BindView(R.id.watcher_tv)
    TextView mTvWatcher;
    @BindView(R.id.watcher_layout_land)
    LinearLayout mLayoutLandWatcher;
    @BindView(R.id.watcher_tv_land)
    TextView mTvLandWatcher;
    @BindView(R.id.device_list)
    RecyclerView mDeviceList;
    @BindView(R.id.fl_video_guide_psp)
    View flVideoGuidePsp;

    @BindView(R.id.ll_long_click)
    LinearLayout llLongClick;
    @BindView(R.id.img_psp_item_cd)
    FrameLayout ivPsp;

    /**
     * Makes showTrafficView and hideTrafficView idempotent. updateTrafficData drops incoming text
     * while this is false, and setOrientationVisible reads it to pick which traffic label to show.
     */
    private boolean showTraffic = false;
    /**
     * Set by showWatcherCountView and cleared by hideWatcherCountView, then read by
     * setOrientationVisible.
     */
    private boolean showWatcherCount = false;
    DeviceItemAdapter mDeviceItemAdapter;

    /**
     * Pulse animator on the landscape ring behind the talk button. doTalkAnimator creates it, and
     * onTalkPlayEnd or cleanTalkAnimator cancel it and set it back to null.
     */
    ObjectAnimator mTalkAnimator;
    @BindView(R.id.talk_bg_animator)
    ImageView mTalkAnimatorBg;
    @BindView(R.id.talk_bg_animator_top)
    ImageView mTalkAnimatorTop;
    @BindView(R.id.talk_bg_animator_bottom)
    ImageView mTalkAnimatorBottom;

    /**
     * Portrait counterpart of mTalkAnimator, created by doTalkPortraitAnimator and cancelled and
     * nulled by the same two cleanup methods.
     */
    ObjectAnimator mTalkPortraitAnimator;
    @BindView(R.id.talk_portrait_bg_animator)
    ImageView mTalkPortraitAnimatorBg;
    @BindView(R.id.talk_portrait_bg_animator_top)
    ImageView mTalkPortraitAnimatorTop;
    @BindView(R.id.talk_portrait_bg_animator_bottom)
    ImageView mTalkPortraitAnimatorBottom;

    /**
     * Second pulse animators that drive the bottom ring views with the same values as the main
     * ring in each orientation.
     */
    ObjectAnimator mBottomTalkAnimator;
    ObjectAnimator mBottomPortraitTalkAnimator;
    /**
     * Created lazily on the first registerReceiver call and reused on every later onResume, so the
     * same instance is registered and then unregistered in onPause.
     */
    KeyDownReceiver keyDownReceiver;

    public void setScreenStateChangeView(IScreenStateChangeView screenStateChangeView) {
        this.screenStateChangeView = screenStateChangeView;
    }

    /**
     * Only the "audio" boolean is read here in onCreate. Build the fragment through this factory
     * so that getArguments() is non-null when onCreate runs.
     */
    public static LiveVideoFragment newInstance(String deviceId, boolean isAudioOpen) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        bundle.putBoolean("audio", isAudioOpen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The audio flag from the arguments becomes the initial audio state: true gives RUNNING
        // and false gives IDLE. onVideoPlaying later starts audio only when the state is RUNNING.
        mAudioState = getArguments().getBoolean("audio") ? MediaState.RUNNING : MediaState.IDLE;
    }


    /**
     * 初始化播放器，并设置播放源
     */
    @Override
    protected void initPlayer() {
        // The player is initialised and the listeners are attached before the source is set. If
        // LiveData construction or setSource throws, the exception is only printed and the player
        // is left without a source.
        mVideoPresenter.initPlayer(mPlayer, MediaDataType.LIVE_IPC);
        mVideoPresenter.setOnSingleClickListener(this);
        mVideoPresenter.setOnTimeCallback(this);
        try {
            mVideoPresenter.setSource(new LiveData(mDevice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In multi-screen mode this returns to MainActivity and shows the share-cancelled toast. In
     * single mode it re-applies the current device as the live source.
     */
    public void handleSharePermission() {
        if (mIsSpite) {
            MainActivity.startActivity(getActivity(), true);
            ToastUtil.showToast(BaseApplication.mContext, R.string.share_cancel_tip);

        } else {

            try {
                mVideoPresenter.setSource(new LiveData(mDevice));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the controls that depend on permissions. If the talk permission is no longer
     * granted while mAudioState is RUNNING, talk is stopped through the presenter. The
     * multi-screen grid is left untouched.
     */
    public void modifySharePermission() {
        if (!mIsSpite) {
            initPermissionView();
            if (!DeviceSharePermissionHelper.isGivenTalkPermission(mDevice)) {
                if (mAudioState == MediaState.RUNNING) {
                    mVideoPresenter.stopTalk(true, true);
                }
            }
        }
    }

    /**
     * After the base handling, multi-screen mode starts the whole group. Single mode starts this
     * device's video and also requests the device list for the side menu.
     */
    @Override
    public void onClickPlay() {
        super.onClickPlay();
        if (mIsSpite) {
            mVideoPresenter.startGroup();
        } else {
            mVideoPresenter.startVideo();
            mVideoPresenter.getDeviceSelect();
        }
        showMobelTip();
    }

    /**
     * Does the same as onClickPlay but returns without starting anything while netTipVisit()
     * reports that the network tip is showing.
     */
    @Override
    protected void startVideo() {
        if (netTipVisit()){
            return;
        }

        if (mIsSpite) {
            mVideoPresenter.startGroup();
        } else {
            mVideoPresenter.startVideo();
            mVideoPresenter.getDeviceSelect();
        }
        showMobelTip();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        // The page fragments are created first because handlers wired below, such as the max
        // button's popup hiding, refer to cruiseFragment and guardFragment.
        initViewPager();

        mLandQuality.setVisibility(View.VISIBLE);
        mLandList.setVisibility(View.VISIBLE);
        mVideoQuality.setVisibility(View.VISIBLE);
        // The floating-window buttons are offered only when the isEMUI() check passes. Otherwise
        // the portrait one is GONE and the landscape one INVISIBLE, so it still keeps its place in
        // the layout.
        if (PhoneSystemUtil.isEMUI()) {
            mSuspension.setVisibility(View.VISIBLE);
        } else {
            mSuspension.setVisibility(View.GONE);
            mLandSuspension.setVisibility(View.INVISIBLE);
        }

        mCapture.setVisibility(View.INVISIBLE);
        mRecord.setVisibility(View.INVISIBLE);
        mCaptureNew.setVisibility(View.VISIBLE);
        mFullScreenNew.setVisibility(View.VISIBLE);
        mRecordNew.setVisibility(View.VISIBLE);
        mCloudRecordNew.setVisibility(View.VISIBLE);

        mMaxInPlayer.setVisibility(View.VISIBLE);
        mMaxInPlayer.setBackgroundResource(R.drawable.white_stroke_bg);
        mAudioInPlayer.setVisibility(View.VISIBLE);
        mAudioInPlayer.setBackgroundResource(R.drawable.white_stroke_bg);
        // Open cruise or guard popups are closed before onClickMax changes the layout. Both
        // fragments may be null, so each call is guarded.
        mMaxInPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cruiseFragment!=null) {
                    cruiseFragment.hidePopWindow();
                }
                if (guardFragment!=null) {
                    guardFragment.hidePopWindow();
                }
                onClickMax();
            }
        });

        mAudioInPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAudio();
            }
        });

        mVideoQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickQuality();
            }
        });
        mSuspension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSuspension();
            }
        });

        // Both radio groups share this fragment as listener. onCheckedChanged accepts the ids of
        // either group and mirrors the choice into the other one.
        mQualityGroup.setOnCheckedChangeListener(this);
        mQualityGroupLand.setOnCheckedChangeListener(this);

        // Only asks the presenter for the current flip and quality. The quality answer comes back
        // through onVideoQuality.
        mVideoPresenter.getFlip();
        mVideoPresenter.getVideoQuality();

        initDeviceList();
        initPermissionView();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Permission-dependent controls are refreshed only in single mode, because the
        // multi-screen layout uses resetPermissionView instead. The receiver is registered on
        // every resume and released in onPause.
        if (!mIsSpite) {
            initPermissionView();
        }
        registerReceiver();
    }

    /**
     * Page order is fixed: 0 is direction, 1 is cruise, 2 is psp and 3 is guard. onPageSelected,
     * the cruise change callback and the setCurrentItem calls elsewhere all use these indexes.
     * With PTZ support the pager and the bottom layout are shown, and the btnDrap tab is hidden on
     * devices that are not the user's own. Without PTZ, an owner sees only page 3 and anyone else
     * gets an invisible pager.
     */
    private void initViewPager() {

        pspFragment = PspFragment.newInstance(mDeviceId);
        pspFragment.setOnPspCallback(this);
        directionFragment = DirectionFragment.newInstance(mDeviceId);
        directionFragment.setOnPspCallback(this);
        guardFragment = GuardFragment.newInstance(mDeviceId);
        // The cruise fragment receives the combined height of the group-operate and bottom
        // layouts. measure later gives it the popup height separately.
        cruiseFragment = CruiseFragment.newInstance(mDeviceId,mVideoGroupOperateLayout.getHeight()+mVideoBottomLayout.getHeight());
        cruiseFragment.setOnChangeFragmentCallback(new CruiseFragment.OnChangeFragmentCallback() {
            @Override
            public void change() {
                // The cruise fragment asks to switch pages, and index 2 is the psp page.
                bottomVp.setCurrentItem(2);
            }
        });
        cruiseFragment.setOnSelectModeListener(this);
        mPagerdapter = new ViewPagerAdapter(getFragmentManager());
        mPagerdapter.addFragment(directionFragment);
        mPagerdapter.addFragment(cruiseFragment);
        mPagerdapter.addFragment(pspFragment);
        mPagerdapter.addFragment(guardFragment);
        bottomVp.setAdapter(mPagerdapter);
        if (DeviceFeatureHelper.isSupportPtz(mDevice)) {
            bottomVp.setVisibility(View.VISIBLE);
            mVideoBottomLayout.setVisibility(View.VISIBLE);
            if (!DeviceHelper.isMyDevice(mDevice)) {
                btnDrap.setVisibility(View.GONE);
            }
        } else {
            if (DeviceHelper.isMyDevice(mDevice)) {
                bottomVp.setCurrentItem(3);
                bottomVp.setVisibility(View.VISIBLE);
            } else {
                bottomVp.setVisibility(View.INVISIBLE);

            }
            mVideoBottomLayout.setVisibility(View.INVISIBLE);
        }


        bottomVp.setScroll(false);
        // With four pages, a limit of 3 keeps every page alive whichever one is current, so
        // switching tabs never destroys a fragment or its state.
        bottomVp.setOffscreenPageLimit(3);
        bottomVp.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * After the base measurement, the cruise popup height is set to marinBottom plus the bottom
     * layout height, for example 200 + 300 = 500 px.
     */
    @Override
    protected void measure(){
        super.measure();
        cruiseFragment.setMethodPopupWindowHeight(marinBottom+mVideoBottomLayout.getHeight());
    }

    /**
     * Highlights one of the four tabs in blue with its "selected" icon and greys the others.
     * btnCloud goes with page 0, btnGuard with page 1, btnPsp with page 2 and btnDrap with page 3.
     * Some pages also receive data when they are selected.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i0, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    btnCloud.setTextColor(getResources().getColor(R.color.cl_0099ff));
                    btnGuard.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnPsp.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnDrap.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnCloud.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cloud_selected), null, null);
                    btnGuard.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cruise_unselect), null, null);
                    btnPsp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_psp_unselect), null, null);
                    btnDrap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_guard_unselect), null, null);
                    // The direction page is given the current number of psp presets from the psp
                    // fragment.
                    directionFragment.onGetPspPoint(pspFragment.getPspListSize());
                    break;
                case 1:
                    btnCloud.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnGuard.setTextColor(getResources().getColor(R.color.cl_0099ff));
                    btnPsp.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnDrap.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnCloud.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cloud_unselect), null, null);
                    btnGuard.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cruise_selected), null, null);
                    btnPsp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_psp_unselect), null, null);
                    btnDrap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_guard_unselect), null, null);
                    // The cruise page is told it is selected and then given the preset count, so
                    // that it can work from the current presets.
                    cruiseFragment.select();
                    cruiseFragment.onGetPspPoint(pspFragment.getPspListSize());
                    break;
                case 2:
                    btnCloud.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnGuard.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnPsp.setTextColor(getResources().getColor(R.color.cl_0099ff));
                    btnDrap.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnCloud.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cloud_unselect), null, null);
                    btnGuard.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cruise_unselect), null, null);
                    btnPsp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_psp_selected), null, null);
                    btnDrap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_guard_unselect), null, null);
                    break;
                case 3:
                    // Besides recolouring, this case calls select() on the guard fragment, fetched
                    // by index 3 from the adapter.
                    btnCloud.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnGuard.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnPsp.setTextColor(getResources().getColor(R.color.color_cccccc));
                    btnDrap.setTextColor(getResources().getColor(R.color.cl_0099ff));
                    btnCloud.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cloud_unselect), null, null);
                    btnGuard.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_cruise_unselect), null, null);
                    btnPsp.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_psp_unselect), null, null);
                    btnDrap.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_guard_selected), null, null);
                    ((GuardFragment) mPagerdapter.getItem(3)).select();
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    };
    /**
     * Set only by onClickQuality, so that the success toast follows a user pick and not a
     * programmatic setChecked from onVideoQuality. A setChecked that changes a button fires the
     * group listener just as a tap does.
     */
    boolean isOnClickQuality;


    /**
     * Makes sure the psp guide is positioned and its click handler attached once per fragment
     * instance. Later calls only show the overlay.
     */
    boolean isShowGuide;
    @Override
    protected void showPspGuid() {
        super.showPspGuid();
        // Rotation is locked while the guide overlay is up. The dismiss handler calls
        // followSystemRotate(0) again.
        lockScreenOritation();
        flVideoGuidePsp.setVisibility(View.VISIBLE);

        if(!isShowGuide){//第一次出现引导动画需要设置位置，非第一次直接显示动画。
            isShowGuide=true;

            // The long-click hint is placed directly under the player and operate layouts, at the
            // x position of the operate layout.
            llLongClick.setX(mVideoOperateLayout.getX());
            llLongClick.setY(mPlayerLayout.getHeight()+mVideoOperateLayout.getHeight());

            ViewGroup.LayoutParams layoutParams= ivPsp.getLayoutParams();
            // The preview frame is a third of the screen width at 16:9. A 1080 px screen gives 360
            // px wide and (int)(360 * 9 / 16) = 202 px high.
            layoutParams.width=ScreenUtil.getScreenWidth(getContext())/3;
            layoutParams.height= (int) (layoutParams.width*9f/16);
            ivPsp.setLayoutParams(layoutParams);
            // Tapping the overlay stores guide_psp = 1 in the "guide" preferences and hides it.
            // apply() writes in the background, so the tap is not blocked.
            flVideoGuidePsp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    followSystemRotate(0);
                    SharedPreferences preferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putInt("guide_psp", 1);
                    edit.apply();
                    flVideoGuidePsp.setVisibility(View.GONE);
                }
            });
        }else {
            // On later calls the overlay is already configured, so only followSystemRotate(0) runs
            // here.
            followSystemRotate(0);
        }
    }





    /**
     * Three checks that are independent of each other. Talk buttons become INVISIBLE, keeping
     * their space, without the talk permission. The cloud button is dimmed to 0.5 and disabled
     * unless the cloud or the SD cloud permission is granted. Direction needs both PTZ support and
     * the live-control permission.
     */
    private void initPermissionView() {
        if (!DeviceSharePermissionHelper.isGivenTalkPermission(mDevice)) {
            mTalk.setVisibility(View.INVISIBLE);
            mLandTalk.setVisibility(View.INVISIBLE);
        } else {
            mTalk.setVisibility(View.VISIBLE);
            mLandTalk.setVisibility(View.VISIBLE);
        }

        if (!DeviceSharePermissionHelper.isGivenCloudWatchPermission(mDevice)
                && !DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(mDevice)) {
            mCloudRecord.setVisibility(View.GONE);
            mCloudRecordNew.setAlpha(0.5f);
            mCloudRecordNew.setEnabled(false);
        } else {
            mCloudRecord.setVisibility(View.VISIBLE);
            mCloudRecordNew.setAlpha(1.0f);
            mCloudRecordNew.setEnabled(true);
        }

        if (DeviceFeatureHelper.isSupportPtz(mDevice) &&  DeviceSharePermissionHelper.isGivenLiveControlPermission(mDevice)) {
            mDirection.setVisibility(View.VISIBLE);
        } else {
            mDirection.setVisibility(View.GONE);
        }
    }


    /**
     * Used for the multi-screen grid. Talk and cloud are made visible whatever the permissions,
     * and only direction still follows PTZ support and the live-control permission.
     */
    private void resetPermissionView() {
        mTalk.setVisibility(View.VISIBLE);
        mLandTalk.setVisibility(View.VISIBLE);
        mCloudRecord.setVisibility(View.VISIBLE);
        if (DeviceFeatureHelper.isSupportPtz(mDevice)&&DeviceSharePermissionHelper.isGivenLiveControlPermission(mDevice)) {
            mDirection.setVisibility(View.VISIBLE);
        } else {
            mDirection.setVisibility(View.GONE);
        }
    }

    /**
     * Vertical list of devices. Clicks come back through onItemClick and the data through
     * onDeviceSelect.
     */
    private void initDeviceList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mDeviceList.setLayoutManager(manager);
        mDeviceItemAdapter = new DeviceItemAdapter(getContext());
        mDeviceItemAdapter.setOnItemClickListener(this);
        mDeviceList.setAdapter(mDeviceItemAdapter);
    }

    /**
     * Replaces the adapter's data with the list the presenter returns for getDeviceSelect.
     */
    @Override
    public void onDeviceSelect(List<DeviceInnerBean> deviceInnerBeans) {
        mDeviceItemAdapter.updateData(deviceInnerBeans);
    }

    /**
     * Maps the checked id from either group to a quality value: hd gives 85, sd gives 70 and
     * smooth gives 45, and any other id keeps the default of 45. Checking the partner button keeps
     * both groups in step, and setChecked on a button that is already checked does nothing, so the
     * mirroring stops after one pass.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int quality = 45;
        switch (i) {
            case R.id.quality_hd:
            case R.id.quality_hd_land:
                mLandQuality.setText(getString(R.string.hd));
                mVideoQuality.setText(getString(R.string.hd));
                mHdLand.setChecked(true);
                mHd.setChecked(true);
                quality = 85;
                break;
            case R.id.quality_sd:
            case R.id.quality_sd_land:
                mLandQuality.setText(getString(R.string.sd));
                mVideoQuality.setText(getString(R.string.sd));
                mSdLand.setChecked(true);
                mSd.setChecked(true);
                quality = 70;
                break;
            case R.id.quality_smooth:
            case R.id.quality_smooth_land:
                mLandQuality.setText(getString(R.string.smoothd));
                mVideoQuality.setText(getString(R.string.smoothd));
                mSmoothLand.setChecked(true);
                mSmooth.setChecked(true);
                quality = 45;
                break;
        }

        // The flag is cleared on the first pass, so when the mirrored check calls back into this
        // method the toast appears at most once per user pick.
        if (isOnClickQuality) {
            isOnClickQuality = false;
            ToastUtil.showToast(BaseApplication.mContext, R.string.set_success);
        }
        // Brings back the quality label for the current orientation, since onClickQuality hid it,
        // and then closes both pickers.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoQuality.setVisibility(View.VISIBLE);
        } else {
            mLandQuality.setVisibility(View.VISIBLE);
        }
        mVideoPresenter.setVideoQuality(quality);
        mQualityGroup.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);
    }

    /**
     * Matches the presenter's localized quality string against the hd, sd and smoothd resources.
     * An unmatched value updates the labels but leaves the radios unchanged. Programmatic checks
     * here may run onCheckedChanged, which sends the quality back without a toast.
     */
    @Override
    public void onVideoQuality(String value) {
        super.onVideoQuality(value);
        mLandQuality.setText(value);
        mVideoQuality.setText(value);
        if (getString(R.string.hd).equals(value)) {
            mHd.setChecked(true);
            mHdLand.setChecked(true);
        } else if (getString(R.string.sd).equals(value)) {
            mSd.setChecked(true);
            mSdLand.setChecked(true);
        } else if (getString(R.string.smoothd).equals(value)) {
            mSmooth.setChecked(true);
            mSmoothLand.setChecked(true);
        }
    }

    /**
     * Acts as a toggle. If neither picker is showing, the picker for the current orientation
     * opens. Otherwise both close. The labels are hidden in both cases.
     */
    @OnClick({R.id.quality})
    protected void onClickQuality() {
        isOnClickQuality = true;
        mVideoQuality.setVisibility(View.INVISIBLE);
        mLandQuality.setVisibility(View.INVISIBLE);
        if (mQualityGroup.getVisibility() != View.VISIBLE && mQualityGroupLand.getVisibility() != View.VISIBLE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mQualityGroupLand.setVisibility(View.VISIBLE);
            } else {
                mQualityGroup.setVisibility(View.VISIBLE);
            }
        } else {
            mQualityGroup.setVisibility(View.GONE);
            mQualityGroupLand.setVisibility(View.GONE);
        }
    }

    /**
     * 单屏/多屏切换按钮
     */
    @OnClick({R.id.full_screen, R.id.full_screen_new, R.id.land_full_screen})
    public void onScreenSwitch() {
        mVideoPresenter.enterOrExitMultiScreen();
    }

    @OnClick ({R.id.bridetia, R.id.bridetia_new})
    public void onClickCloudRecord() {
        CloudSdRecordActivity.startActivity(getContext(), mDeviceId);
    }

    /**
     * 旋转
     */
    @OnClick({R.id.land_rolling})
    public void onClickRolling() {
        mVideoPresenter.setFlip();
    }

    /**
     * 语音对讲
     */
    @OnClick({R.id.talk, R.id.land_talk})
    public void onClickTalk() {
        if (isTelephoneIdle()) {
            checkPermission(IPermission.Style_SnackBar, Manifest.permission.RECORD_AUDIO);
        } else {
            ToastUtil.showToast(BaseApplication.mContext, R.string.telephone_talking);
        }
    }

    @OnClick({R.id.suspension})
    public void onClickSuspension() {
        judgeFloatWindow();
    }

    /**
     * Does nothing while the network tip or the play button is showing. From API 23 the overlay
     * permission must be granted first. Without it the settings screen opens and the user has to
     * tap again after granting it.
     */
    private void judgeFloatWindow() {
        if (netTipLayout.getVisibility()==View.VISIBLE || playButton.getVisibility()==View.VISIBLE){
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getContext())) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    getActivity().startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                showFloatWindow();
            }
        } else {
            showFloatWindow();
        }
    }

    /**
     * Chooses how onPause releases the player. When true, the presenter is unbound instead of
     * having its video stopped. showFloatWindow and onBackPress set it, and onPause clears it.
     */
    boolean onIsBackPress;

    /**
     * Hands the device id and the current audio state to FloatWindowService, then sends the task
     * to the back and finishes the activity. onIsBackPress is set first so that the onPause that
     * follows unbinds rather than calling stopVideo.
     */
    public void showFloatWindow() {
        onIsBackPress = true;
        Intent intent = new Intent();
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("flag", true);
        intent.putExtra("audio", mAudioState == MediaState.RUNNING);
        intent.putExtra("video", true);
        intent.setClass(getContext(), FloatWindowService.class);
        getActivity().startService(intent);
        getActivity().moveTaskToBack(true);
        getActivity().finish();
    }

    /**
     * The height argument is ignored, and the bottom area is laid out from the measured views.
     */
    @Override
    protected void reLayout(int partTwoHeight) {
        layoutBottom();
    }

    /**
     * Bottom margins are negative, so the layouts reach below their parent. margin2 is the bottom
     * layout height less marinBottom, floored at 0: with 300 and 200 the margin is -100, and with
     * 150 and 200 it is 0. The control layout collapses to height 0, and setLayoutParams runs only
     * when the height changes, which avoids extra layout passes.
     */
    private void layoutBottom() {
        int chartHeight = marinBottom;
        int margin = marinBottom - chartHeight;

        int margin2 = mVideoBottomLayout.getHeight() - chartHeight;
        if (margin2 < 0) {
            margin2 = 0;
        }

        LinearLayout.LayoutParams paramsGroup = (LinearLayout.LayoutParams) mVideoGroupOperateLayout.getLayoutParams();
        paramsGroup.setMargins(0, 0, 0, -margin);
        mVideoGroupOperateLayout.setLayoutParams(paramsGroup);

        FrameLayout.LayoutParams paramsBottom = (FrameLayout.LayoutParams) mVideoBottomLayout.getLayoutParams();
        paramsBottom.setMargins(0, 0, 0, -margin2);
        mVideoBottomLayout.setLayoutParams(paramsBottom);

        ViewGroup.LayoutParams paramsControl = mVideoControlLayout.getLayoutParams();

        if (paramsControl.height != 0) {
            paramsControl.height = 0;
            mVideoControlLayout.setLayoutParams(paramsControl);
        }

        ViewGroup.LayoutParams paramsTopGroup = mTopGroupLayout.getLayoutParams();
        paramsTopGroup.height = playMinHeight;
        mTopGroupLayout.setLayoutParams(paramsTopGroup);
        // The psp guide is offered when the pager is on page 2, the psp page. A pending portrait
        // guide then forces portrait orientation.
        if (bottomVp.getCurrentItem()==2){
            tryToShowPspGuide();
        }
        if (isShowGuidePortrait()&&getActivity()!=null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 设备列表
     */
    @OnClick({R.id.list})
    public void onClickList() {
        mQualityGroup.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);
        AnimationUtil.switchVideoMenuByAnimation(getContext(), mDeviceList, true, AnimationUtil.DIRECTION_RIGHT);
        mVideoPresenter.getDeviceSelect();
    }

    /**
     * Capture, record, audio and quality follow the alpha and enable values passed in. The cloud
     * button needs the cloud or the SD cloud permission. With one of them it follows the arguments
     * only in multi-screen mode and stays fully enabled in single mode. Without either it stays at
     * 0.5 and disabled.
     */
    @Override
    protected void setButtonEnable(float alpha, boolean isEnable) {
        super.setButtonEnable(alpha, isEnable);

        mCaptureNew.setAlpha(alpha);
        mCaptureNew.setEnabled(isEnable);
        mRecordNew.setAlpha(alpha);
        mRecordNew.setEnabled(isEnable);

        if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(mDevice) ||
                DeviceSharePermissionHelper.isGivenSDCloudWatchPermission(mDevice)) {
            if (mIsSpite) {
                mCloudRecordNew.setAlpha(alpha);
                mCloudRecordNew.setEnabled(isEnable);
            } else {
                mCloudRecordNew.setAlpha(1.0f);
                mCloudRecordNew.setEnabled(true);
            }
        } else {
            mCloudRecordNew.setAlpha(0.5f);
            mCloudRecordNew.setEnabled(false);
        }
        mAudioInPlayer.setAlpha(alpha);
        mAudioInPlayer.setEnabled(isEnable);

        mVideoQuality.setAlpha(alpha);
        mVideoQuality.setEnabled(isEnable);
        setFragmentEnable(isEnable);

    }

    /**
     * Each page fragment gets GONE when enabling and VISIBLE when disabling, the opposite of
     * isEnable. The four tabs are dimmed to 0.4 and disabled, or restored to 1.0.
     */
    private void setFragmentEnable(boolean isEnable) {
        int visible = isEnable ? View.GONE : View.VISIBLE;
        if (cruiseFragment != null) {
            cruiseFragment.setVisible(visible);
        }
        if (pspFragment != null) {
            pspFragment.setVisible(visible);
        }
        if (guardFragment != null) {
            guardFragment.setVisible(visible);
        }
        if (directionFragment != null) {
            directionFragment.setVisible(visible);
        }
        float alpha = isEnable ? 1.0f : 0.4f;
        btnCloud.setAlpha(alpha);
        btnCloud.setEnabled(isEnable);
        btnGuard.setAlpha(alpha);
        btnGuard.setEnabled(isEnable);
        btnPsp.setAlpha(alpha);
        btnPsp.setEnabled(isEnable);
        btnDrap.setAlpha(alpha);
        btnDrap.setEnabled(isEnable);
    }


    /**
     * mIsSpite is set before setButtonEnable because that method reads it for the cloud button.
     * All controls that only make sense for one device are hidden or dimmed, the split icons
     * change to the full-screen set, the device list goes to the outer listener, and
     * resetPermissionView runs last.
     */
    @Override
    public void onMultiScreen(List<Device> devices) {
        mIsSpite = true;

        setButtonEnable(0.5f, false);
        mTitle.setText(R.string.mode_four);

        mQualityGroup.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);
        mVideoQuality.setVisibility(View.GONE);
        mSuspension.setVisibility(View.GONE);
        mLandQuality.setVisibility(View.GONE);
        mAudioInPlayer.setVisibility(View.GONE);
        mDirection.setAlpha(0.5f);
        mDirection.setEnabled(false);
        mCloudRecord.setAlpha(0.5f);
        mCloudRecord.setEnabled(false);

        mFullScreen.setImageResource(R.drawable.full_screen_selector);
        mFullScreenNew.setImageResource(R.drawable.full_screen_selector);
        setFragmentEnable(false);
        mLandFullScreen.setImageResource(R.drawable.full_screen_white);
        if (screenStateChangeView != null) {
            screenStateChangeView.onMultiScreen(devices);
        }

        if(isLandscape()){
            setOrientationVisible(View.GONE,View.VISIBLE,mIsSpite);
        }else {
            setOrientationVisible(View.VISIBLE,View.GONE,mIsSpite);
        }

        resetPermissionView();
    }

    boolean isLandscape(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onSingleScreen(Device device) {
        // Compared before mDeviceId is overwritten below. Moving the assignments above this line
        // would always make diffDevice false, and the pager would never be rebuilt.
        boolean diffDevice = !TextUtils.equals(device.getDeviceId(), mDeviceId);
        mIsSpite = false;

        mTitle.setText(device.getAlias());

        mDeviceId = device.getDeviceId();
        mDevice = device;

        // The page fragments and pager visibility are refreshed only when the device changed. The
        // rules are those of initViewPager, except that a PTZ device always goes back to page 0.
        if(diffDevice) {
            if (DeviceFeatureHelper.isSupportPtz(mDevice)) {
                mVideoBottomLayout.setVisibility(View.VISIBLE);
                bottomVp.setVisibility(View.VISIBLE);
                directionFragment.update(mDeviceId);
                cruiseFragment.update(mDeviceId);
                pspFragment.update(mDeviceId);
                bottomVp.setCurrentItem(0);
                if (DeviceHelper.isMyDevice(mDevice)) {
                    guardFragment.update(mDeviceId);
                    btnDrap.setVisibility(View.VISIBLE);
                } else {
                    btnDrap.setVisibility(View.GONE);
                }
            } else {
                if (DeviceHelper.isMyDevice(mDevice)) {
                    guardFragment.update(mDeviceId);
                    bottomVp.setCurrentItem(3);
                    bottomVp.setVisibility(View.VISIBLE);
                } else {
                    bottomVp.setVisibility(View.INVISIBLE);
                }
                mVideoBottomLayout.setVisibility(View.INVISIBLE);
            }
        }

        // Buttons are enabled at full alpha only if the player is already playing this device, and
        // otherwise dimmed to 0.4.
        if (mPlayer.isPlaying(mDeviceId)) {
            setButtonEnable(1.0f, true);
        } else {
            setButtonEnable(0.4f, false);
        }

        // Quality labels stay hidden during talk, since onTalkPlaying hides them.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isTalking()) {
                mVideoQuality.setVisibility(View.VISIBLE);
            }
            if (PhoneSystemUtil.isEMUI()) {
                mSuspension.setVisibility(View.VISIBLE);
            }
            mAudioInPlayer.setVisibility(View.VISIBLE);
        }

        if (!isTalking()) {
            mLandQuality.setVisibility(View.VISIBLE);
        }
        mCloudRecord.setAlpha(1.0f);
        mCloudRecord.setEnabled(true);

        mFullScreen.setImageResource(R.drawable.split_selector);
        mFullScreenNew.setImageResource(R.drawable.split_selector);
        mLandFullScreen.setImageResource(R.drawable.split_white);
        // Passes false as the second argument, unlike the one-argument call in initPlayer. A
        // failure is only printed.
        try {
            mVideoPresenter.setSource(new LiveData(device), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (screenStateChangeView != null) {
            screenStateChangeView.onSingleScreen(device);
        }

        // Direction is shown and re-enabled at full alpha, undoing the dimming from onMultiScreen,
        // only with PTZ support and the live-control permission.
        if (DeviceFeatureHelper.isSupportPtz(mDevice)&&DeviceSharePermissionHelper.isGivenLiveControlPermission(mDevice)) {
            mDirection.setVisibility(View.VISIBLE);
            mDirection.setEnabled(true);
            mDirection.setAlpha(1.0f);
        } else {
            mDirection.setVisibility(View.GONE);
        }

        initPermissionView();

        if(isLandscape()){
            setOrientationVisible(View.GONE,View.VISIBLE,mIsSpite);
        }else {
            setOrientationVisible(View.VISIBLE,View.GONE,mIsSpite);
        }

    }

    /**
     * Talk buttons are re-enabled only in single mode. The "opening" indicators and all quality
     * controls are hidden while talk is active, and both the landscape and the portrait pulses
     * start.
     */
    @Override
    public void onTalkPlaying() {
        super.onTalkPlaying();
        if (!mIsSpite) {
            mTalk.setEnabled(true);
            mLandTalk.setEnabled(true);
        }

        talkOpening.setVisibility(View.GONE);
        landTalkOpening.setVisibility(View.GONE);
        mVideoQuality.setVisibility(View.INVISIBLE);
        mLandQuality.setVisibility(View.INVISIBLE);
        mQualityGroupLand.setVisibility(View.GONE);
        mQualityGroup.setVisibility(View.GONE);
        doTalkAnimator();
        doTalkPortraitAnimator();
    }


    /**
     * Restores the quality label for the current orientation in single mode and keeps talk
     * disabled in multi-screen mode. It then hides the rings, cancels and nulls all four animators
     * and resets the portrait talk button to scale 1.0.
     */
    @Override
    public void onTalkPlayEnd() {
        super.onTalkPlayEnd();
        if (!mIsSpite) {
            mTalk.setEnabled(true);
            mLandTalk.setEnabled(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mVideoQuality.setVisibility(View.VISIBLE);
                mLandQuality.setVisibility(View.INVISIBLE);
            } else {
                mLandQuality.setVisibility(View.VISIBLE);
                mVideoQuality.setVisibility(View.INVISIBLE);
            }
        } else {
            mTalk.setEnabled(false);
            mLandTalk.setEnabled(false);
        }

        talkOpening.setVisibility(View.GONE);
        landTalkOpening.setVisibility(View.GONE);
        mTalkAnimatorBg.setVisibility(View.GONE);
        mTalkAnimatorTop.setVisibility(View.GONE);
        mTalkAnimatorBottom.setVisibility(View.GONE);
        mLandTalk.setBackgroundResource(R.drawable.video_land_circle);
        if (mTalkAnimator != null) {
            mTalkAnimator.cancel();
            mTalkAnimator = null;
        }
        if (mBottomTalkAnimator != null) {
            mBottomTalkAnimator.cancel();
            mBottomTalkAnimator = null;
        }

        mTalkPortraitAnimatorBg.setVisibility(View.GONE);
        mTalkPortraitAnimatorTop.setVisibility(View.GONE);
        mTalkPortraitAnimatorBottom.setVisibility(View.GONE);
        mTalk.setScaleX(1.0f);
        mTalk.setScaleY(1.0f);
        mTalk.setBackgroundResource(R.drawable.talk_circle_bg);
        if (mTalkPortraitAnimator != null) {
            mTalkPortraitAnimator.cancel();
            mTalkPortraitAnimator = null;
        }
        if (mBottomPortraitTalkAnimator != null) {
            mBottomPortraitTalkAnimator.cancel();
            mBottomPortraitTalkAnimator = null;
        }
    }

    /**
     * Restores the talk buttons and the quality label. The failure toast is shown only while the
     * fragment still has a context, because the callback may come after it has been detached.
     */
    @Override
    public void onTalkStartFailure() {
        super.onTalkStartFailure();
        if (!mIsSpite) {
            mTalk.setEnabled(true);
            mLandTalk.setEnabled(true);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoQuality.setVisibility(View.VISIBLE);
            mLandQuality.setVisibility(View.INVISIBLE);
        } else {
            mLandQuality.setVisibility(View.VISIBLE);
            mVideoQuality.setVisibility(View.INVISIBLE);
        }
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.start_talk_failed, Toast.LENGTH_SHORT).show();
        }

        talkOpening.setVisibility(View.GONE);
        landTalkOpening.setVisibility(View.GONE);
        mTalk.setBackgroundResource(R.drawable.talk_circle_bg);
        mLandTalk.setBackgroundResource(R.drawable.video_land_circle);
    }

    /**
     * Returns after the base handling in multi-screen mode. Otherwise the stop failed, so talk is
     * treated as still running and the pulse animations are started again.
     */
    @Override
    public void onTalkStopFailure() {
        super.onTalkStopFailure();
        if (mIsSpite) {
            return;
        }
        mTalk.setEnabled(true);
        mLandTalk.setEnabled(true);
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.stop_talk_failed, Toast.LENGTH_SHORT).show();
        }
        talkOpening.setVisibility(View.GONE);
        landTalkOpening.setVisibility(View.GONE);

        doTalkAnimator();
        doTalkPortraitAnimator();
    }

    /**
     * Which branch runs depends on whether the presenter still reports talking. If it does, the
     * pulses restart. If not, both talk buttons get their idle backgrounds back.
     */
    @Override
    public void onTalkFailure() {
        super.onTalkFailure();
        if (!mIsSpite) {
            mTalk.setEnabled(true);
            mLandTalk.setEnabled(true);
        }

        if (mVideoPresenter.isTalking()) {
            talkOpening.setVisibility(View.GONE);
            landTalkOpening.setVisibility(View.GONE);

            doTalkAnimator();
            doTalkPortraitAnimator();

        } else {
            talkOpening.setVisibility(View.GONE);
            landTalkOpening.setVisibility(View.GONE);

            mTalk.setBackgroundResource(R.drawable.talk_circle_bg);
            mLandTalk.setBackgroundResource(R.drawable.video_land_circle);
        }
    }

    /**
     * The older recording-time label is kept hidden and the new one shows the timer, while the
     * record button shows its recording image.
     */
    @Override
    public void onRecordPlaying() {
        super.onRecordPlaying();
        mRecordingTimeTv.setVisibility(View.GONE);
        mRecordingTimeNewTv.setVisibility(View.VISIBLE);
        mRecordNew.setImageResource(R.drawable.recording_new);
    }

    @Override
    public void onRecordFailure() {
        super.onRecordFailure();
        mRecordingTimeTv.setVisibility(View.GONE);
        mRecordingTimeNewTv.setVisibility(View.GONE);
        mRecordNew.setImageResource(R.drawable.record_selector);
    }

    /**
     * Restores the quality and floating-window controls that fit the orientation and the mode. In
     * portrait single mode the quality label stays hidden during talk.
     */
    @Override
    public void onRecordPlayEnd(String filePath) {
        super.onRecordPlayEnd(filePath);
        mRecordingTimeTv.setVisibility(View.GONE);
        mRecordingTimeNewTv.setVisibility(View.GONE);
        mRecordNew.setImageResource(R.drawable.record_selector);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIsSpite) {
                mLandQuality.setVisibility(View.VISIBLE);
                if (PhoneSystemUtil.isEMUI()) {
                    mLandSuspension.setVisibility(View.VISIBLE);
                }
            } else {
                mLandQuality.setVisibility(View.GONE);
                mLandSuspension.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!mIsSpite) {
                if (!isTalking()) {
                    mVideoQuality.setVisibility(View.VISIBLE);
                }
                if (PhoneSystemUtil.isEMUI()) {
                    mSuspension.setVisibility(View.VISIBLE);
                }
            } else {
                mVideoQuality.setVisibility(View.GONE);
                mSuspension.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Traffic text is shown only in single mode and only on the label for the current orientation.
     * Each update is logged with the current time in milliseconds.
     */
    @Override
    public void updateTrafficData(String trafficData) {
        if (!showTraffic) {
            return;
        }
        if (!isLandscape()) {
            if (!mIsSpite && mTrafficTv != null) {
                LogUtil.v("updateTrafficData", System.currentTimeMillis() + "  -  " + trafficData);
                mTrafficTv.setText(trafficData);

            }
        } else {
            if (!mIsSpite && mLandTrafficTv != null) {
                LogUtil.v("updateTrafficData", System.currentTimeMillis() + "  -  " + trafficData);
                mLandTrafficTv.setText(trafficData);

            }
        }
    }


    /**
     * Sets the flag only on the first call. In multi-screen mode both labels stay GONE, but the
     * flag still lets setOrientationVisible show them after a return to single mode.
     */
    @Override
    public void showTrafficView() {
        if (showTraffic) {
            return;
        }
        showTraffic = true;
        if (isLandscape()) {
            if (!mIsSpite) {
                if (mLandTrafficTv != null) {
                    mLandTrafficTv.setVisibility(View.VISIBLE);
                }
                if (mTrafficTv != null) {
                    mTrafficTv.setVisibility(View.GONE);
                }
            } else {
                if (mLandTrafficTv != null) {
                    mLandTrafficTv.setVisibility(View.GONE);
                }
                if (mTrafficTv != null) {
                    mTrafficTv.setVisibility(View.GONE);
                }
            }
        } else {
            if (!mIsSpite) {
                if (mLandTrafficTv != null) {
                    mLandTrafficTv.setVisibility(View.GONE);
                }
                if (mTrafficTv != null) {
                    mTrafficTv.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLandTrafficTv != null) {
                    mLandTrafficTv.setVisibility(View.GONE);
                }
                if (mTrafficTv != null) {
                    mTrafficTv.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Does nothing unless traffic is showing. It then clears the flag and hides both labels.
     */
    @Override
    public void hideTrafficView() {
        if (!showTraffic) {
            return;
        }
        showTraffic = false;
        if (mLandTrafficTv != null) {
            mLandTrafficTv.setVisibility(View.GONE);
        }
        if (mTrafficTv != null) {
            mTrafficTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shrinks the portrait talk button to 0.85. Its ring and bottom ring grow from 1 to 1.5 while
     * fading from 1 to 0 over 1000 ms. A repeat count of 2000 gives 2001 runs, about 33 minutes,
     * unless onTalkPlayEnd or cleanTalkAnimator cancels them first. The top ring is made visible
     * but not animated.
     */
    private void doTalkPortraitAnimator() {
        mTalk.setScaleX(0.85f);
        mTalk.setScaleY(0.85f);
        mTalk.setBackgroundResource(R.drawable.talk_circle_bg);
        mTalkPortraitAnimatorBg.setVisibility(View.VISIBLE);
        mTalkPortraitAnimatorTop.setVisibility(View.VISIBLE);
        mTalkPortraitAnimatorBottom.setVisibility(View.VISIBLE);
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
        PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
        mTalkPortraitAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkPortraitAnimatorBg, propertyAlpha, propertyScaleX, propertyScaleY).setDuration(1000);
        mTalkPortraitAnimator.setRepeatCount(2000);
        mTalkPortraitAnimator.start();
        mBottomPortraitTalkAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkPortraitAnimatorBottom, propertyAlpha, propertyScaleX, propertyScaleY).setDuration(1000);
        mBottomPortraitTalkAnimator.setRepeatCount(2000);
        mBottomPortraitTalkAnimator.start();
    }

    /**
     * Landscape version of the pulse. The button stays at scale 1.0 and the rings grow to twice
     * their size, with the same 1000 ms timing and repeat count.
     */
    private void doTalkAnimator() {
        mLandTalk.setScaleX(1.0f);
        mLandTalk.setScaleY(1.0f);
        mLandTalk.setBackgroundResource(R.drawable.talk_circle_bg);
        mTalkAnimatorBg.setVisibility(View.VISIBLE);
        mTalkAnimatorTop.setVisibility(View.VISIBLE);
        mTalkAnimatorBottom.setVisibility(View.VISIBLE);
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f);
        PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f);
        mTalkAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkAnimatorBg, propertyAlpha, propertyScaleX, propertyScaleY).setDuration(1000);
        mTalkAnimator.setRepeatCount(2000);
        mTalkAnimator.start();
        mBottomTalkAnimator = ObjectAnimator.ofPropertyValuesHolder(mTalkAnimatorBottom, propertyAlpha, propertyScaleX, propertyScaleY).setDuration(1000);
        mBottomTalkAnimator.setRepeatCount(2000);
        mBottomTalkAnimator.start();

    }

    /**
     * Does the same cleanup as onTalkPlayEnd for the animators and ring views, after the base
     * class's own cleanup.
     */
    @Override
    protected void cleanTalkAnimator() {
        super.cleanTalkAnimator();
        talkOpening.setVisibility(View.GONE);
        landTalkOpening.setVisibility(View.GONE);
        mTalkAnimatorBg.setVisibility(View.GONE);
        mTalkAnimatorTop.setVisibility(View.GONE);
        mTalkAnimatorBottom.setVisibility(View.GONE);
        mLandTalk.setBackgroundResource(R.drawable.video_land_circle);
        if (mTalkAnimator != null) {
            mTalkAnimator.cancel();
            mTalkAnimator = null;
        }
        if (mBottomTalkAnimator != null) {
            mBottomTalkAnimator.cancel();
            mBottomTalkAnimator = null;
        }

        mTalkPortraitAnimatorBg.setVisibility(View.GONE);
        mTalkPortraitAnimatorTop.setVisibility(View.GONE);
        mTalkPortraitAnimatorBottom.setVisibility(View.GONE);
        mTalk.setScaleX(1.0f);
        mTalk.setScaleY(1.0f);
        mTalk.setBackgroundResource(R.drawable.talk_circle_bg);
        if (mTalkPortraitAnimator != null) {
            mTalkPortraitAnimator.cancel();
            mTalkPortraitAnimator = null;
        }
        if (mBottomPortraitTalkAnimator != null) {
            mBottomPortraitTalkAnimator.cancel();
            mBottomPortraitTalkAnimator = null;
        }
    }

    /**
     * Hides the landscape guide and stores guide_l = 1 in the "guide" preferences.
     */
    @OnClick(R.id.land_item_guide_know)
    public void guideLandNext() {

        guideLandRl.setVisibility(View.GONE);

        SharedPreferences preferences = getContext().getSharedPreferences("guide", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("guide_l", 1);
        edit.apply();
    }


    @Override
    protected void setOrientationVisible(int portrait, int landscape,boolean isSperite) {
        // The field mIsSpite decides the branches below. The landscape guide shows only when
        // isShowGuideLand() allows it and the screen really is in landscape.
        super.setOrientationVisible(portrait, landscape, mIsSpite);
        boolean isShowGuide = isShowGuideLand();
        if (isShowGuide && getResources().getConfiguration().orientation ==Configuration. ORIENTATION_LANDSCAPE) {
            guideLandRl.setVisibility(View.VISIBLE);
        } else {
            guideLandRl.setVisibility(View.GONE);
        }

        // In multi-screen mode every control for a single device is hidden, and only the max
        // button follows the portrait value.
        if (mIsSpite) {
            mLandAudio.setVisibility(View.GONE);
            mLandSuspension.setVisibility(View.INVISIBLE);
            mLandQuality.setVisibility(View.GONE);
            mVideoQuality.setVisibility(View.GONE);
            mSuspension.setVisibility(View.GONE);
            mRolling.setVisibility(View.INVISIBLE);
            mLandTrafficTv.setVisibility(View.GONE);
            mTrafficTv.setVisibility(View.GONE);
            mLayoutLandWatcher.setVisibility(View.GONE);
            mLayoutWatcher.setVisibility(View.GONE);
            mMaxInPlayer.setVisibility(portrait);
        } else {
            if (PhoneSystemUtil.isEMUI()) {
                mLandSuspension.setVisibility(View.VISIBLE);
            }
            if (PhoneSystemUtil.isEMUI()) {
                mSuspension.setVisibility(portrait);
            }
            // During talk the quality labels are left as they are, so a rotation does not bring
            // them back.
            if (!isTalking()) {
                mVideoQuality.setVisibility(portrait);
                mLandQuality.setVisibility(landscape);
            }
            mLandAudio.setVisibility(View.VISIBLE);
            mAudioInPlayer.setVisibility(portrait);
            mMaxInPlayer.setVisibility(portrait);
            mRolling.setVisibility(View.VISIBLE);
            if (!showTraffic) {
                mLandTrafficTv.setVisibility(View.GONE);
                mTrafficTv.setVisibility(View.GONE);
            } else {
                if (isLandscape()) {
                    mLandTrafficTv.setVisibility(View.VISIBLE);
                    mTrafficTv.setVisibility(View.GONE);
                } else {
                    mLandTrafficTv.setVisibility(View.GONE);
                    mTrafficTv.setVisibility(View.VISIBLE);
                }
            }
            if (!showWatcherCount) {
                mLayoutLandWatcher.setVisibility(View.GONE);
                mLayoutWatcher.setVisibility(View.GONE);
            }else {
                mLayoutLandWatcher.setVisibility(View.GONE);
                mLayoutWatcher.setVisibility(View.GONE);
            }
        }

        // Any orientation change closes both quality pickers and slides the device list out if it
        // is showing.
        mQualityGroup.setVisibility(View.GONE);
        mQualityGroupLand.setVisibility(View.GONE);

        if (mDeviceList.getVisibility()==View.VISIBLE){
            AnimationUtil.switchVideoMenuByAnimation(getContext(), mDeviceList, false, AnimationUtil.DIRECTION_RIGHT);
        }

        // In landscape, the psp, guard and cruise popups are closed, and the top and bottom bars
        // slide in or out depending on whether landscape was passed as VISIBLE.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){

            if (pspFragment!=null) {
                pspFragment.hidePupWindow();
            }

            if (guardFragment!=null) {
                guardFragment.hidePopWindow();
            }

            if (cruiseFragment!=null) {
                cruiseFragment.hidePopWindow();
            }

            AnimationUtil.switchVideoMenuByAnimation(getContext(), mLandTopLayout, landscape == View.VISIBLE, AnimationUtil.DIRECTION_TOP);
            AnimationUtil.switchVideoMenuByAnimation(getContext(), mLandBottomLayout, landscape == View.VISIBLE, AnimationUtil.DIRECTION_BOTTOM);
        }
    }

    /**
     * Set by setEnterSetting and cleared in every onPause.
     */
    boolean isEnterSetting;
    public void setEnterSetting() {
        isEnterSetting = true;
    }


    /**
     * Talk, live audio and recording stop on every pause. The player is unbound when a float
     * window or back press set onIsBackPress, and otherwise its video is stopped. Both flags are
     * then cleared, and the traffic and watcher monitors and the receiver are released.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVideoPresenter.stopTalk(true, true);
        mVideoPresenter.stopLiveAudio();
        mVideoPresenter.stopRecord();

        if (onIsBackPress) {
            mVideoPresenter.unBind();
        } else {
            mVideoPresenter.stopVideo();
        }

        isEnterSetting = false;
        onIsBackPress = false;

        mVideoPresenter.stopMonitorTraffic(mDeviceId);
        mVideoPresenter.cancelMonitorWatcher();

        unregisterReceiver();
    }

    /**
     * Returns false, and marks the coming pause as a back press, only when both the cruise and
     * guard fragments report canGoBack(). Otherwise it returns true.
     */
    public boolean onBackPress() {
       if(cruiseFragment.canGoBack()&&guardFragment.canGoBack()){
           onIsBackPress = true;
           return false;
       }
        return true;
    }


    @Override
    public void onItemClick(String deviceId) {
        // A device already on screen is ignored, so picking the current device does nothing.
        if (mPlayer.getDeviceIdsInScreen().contains(deviceId)) {
            return;
        }
        // The device is looked up in DeviceCache. The source is set and replace is called before
        // mDeviceId is updated, so that replace still receives the clicked id.
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        try {
            mVideoPresenter.setSource(new LiveData(mDevice), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVideoPresenter.replace(deviceId);

        mDeviceId = mDevice.getDeviceId();



        // The quality and floating controls come back as in onSingleScreen, with the quality
        // labels held back during talk.
        if (!isLandscape()) {
            if (!isTalking()) {
                mVideoQuality.setVisibility(View.VISIBLE);
            }
            if (PhoneSystemUtil.isEMUI()) {
                mSuspension.setVisibility(View.VISIBLE);
            }
        }

        if (!isTalking()) {
            mLandQuality.setVisibility(View.VISIBLE);
        }

        // Talk visibility is updated here directly rather than through initPermissionView, so the
        // cloud and direction permission states are not touched.
        if (!DeviceSharePermissionHelper.isGivenTalkPermission(mDevice)) {
            mTalk.setVisibility(View.INVISIBLE);
            mLandTalk.setVisibility(View.INVISIBLE);
        } else {
            mTalk.setVisibility(View.VISIBLE);
            mLandTalk.setVisibility(View.VISIBLE);
        }
        // In single mode the pages and title are refreshed under the same PTZ and ownership rules
        // as onSingleScreen, but without its changed-device check.
        if (!mIsSpite) {
            if (DeviceFeatureHelper.isSupportPtz(mDevice)) {
                if (screenStateChangeView != null) {
                    screenStateChangeView.onSingleScreen(mDevice);
                }
                mTitle.setText(mDevice.getAlias());

                directionFragment.update(mDeviceId);
                cruiseFragment.update(mDeviceId);
                pspFragment.update(mDeviceId);
                bottomVp.setVisibility(View.VISIBLE);
                bottomVp.setCurrentItem(0);
                if (DeviceHelper.isMyDevice(mDevice)) {
                    guardFragment.update(mDeviceId);
                    btnDrap.setVisibility(View.VISIBLE);
                } else {
                    btnDrap.setVisibility(View.GONE);
                }
                mVideoBottomLayout.setVisibility(View.VISIBLE);
            } else {
                if (screenStateChangeView != null) {
                    screenStateChangeView.onSingleScreen(mDevice);
                }
                mTitle.setText(mDevice.getAlias());
                if (DeviceHelper.isMyDevice(mDevice)) {
                    guardFragment.update(mDeviceId);
                    bottomVp.setCurrentItem(3);
                    bottomVp.setVisibility(View.VISIBLE);
                } else {
                    bottomVp.setVisibility(View.INVISIBLE);
                }
                mVideoBottomLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onVideoDisconnect(String deviceId) {
    }


    /**
     * Paths containing "psp" are psp snapshots. They end the loading state and are passed to the
     * psp fragment, if it exists. All other captures go to the base class.
     */
    @Override
    public void onCaptureBroadcastBack(String path) {
        if (path.contains("psp")) {
            hideLoading();
            if(pspFragment!=null) {
                pspFragment.addPsp(path);
            }
        } else {
            super.onCaptureBroadcastBack(path);
        }
    }

    @Override
    protected void netChangeToNone() {
        super.netChangeToNone();
    }

    /**
     * In single mode, audio resumes if the state is RUNNING. The traffic and watcher monitors
     * start only for the device this fragment is currently showing.
     */
    @Override
    public void onVideoPlaying(String deviceId) {
        super.onVideoPlaying(deviceId);
        if (!mIsSpite) {
            if (mAudioState == MediaState.RUNNING) {
                mVideoPresenter.startAudio();
            }
            if (mDeviceId.equals(deviceId)) {
                mVideoPresenter.startMonitorTraffic(mDeviceId);
                mVideoPresenter.startMonitorWatcher(mDeviceId);
            }
        }
    }

    /**
     * Stops the monitors only when the failed device is the current one in single mode.
     */
    @Override
    public void onVideoFailure(String deviceId) {
        super.onVideoFailure(deviceId);
        if (!mIsSpite) {
            if (mDeviceId.equals(deviceId)) {
                mVideoPresenter.stopMonitorTraffic(mDeviceId);
                mVideoPresenter.cancelMonitorWatcher();
            }
        }

    }

    /**
     * The error code is dropped and the call is handled like a plain failure.
     */
    @Override
    public void onVideoFailureWithErrCode(String deviceId, String errCode) {
        onVideoFailure(deviceId);
    }

    /**
     * The count is written to both labels whatever the orientation, and the flag is kept for
     * setOrientationVisible.
     */
    @Override
    public void showWatcherCountView(int count, String[] watcherUserId) {
        super.showWatcherCountView(count, watcherUserId);
        showWatcherCount = true;
        if (!mIsSpite) {
            if (isLandscape()) {
                mLayoutLandWatcher.setVisibility(View.GONE);
            } else {
                mLayoutWatcher.setVisibility(View.GONE);
            }
        }


        mTvWatcher.setText(String.valueOf(count));
        mTvLandWatcher.setText(String.valueOf(count));
    }

    @Override
    public void hideWatcherCountView() {
        super.hideWatcherCountView();
        showWatcherCount = false;
        mLayoutWatcher.setVisibility(View.GONE);
        mLayoutLandWatcher.setVisibility(View.GONE);
    }

    /**
     * Releases the presenter after the base view teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoPresenter.release();
    }

    /**
     * Left empty, so showLoading calls do not show anything in this fragment, while
     * onCaptureBroadcastBack still calls hideLoading.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void ptzBorder() {
        ToastUtil.showToast(BaseApplication.mContext, R.string.ptz_border_tip);
    }

    /**
     * The close-system-dialogs broadcast stands in for the home key. When the per-user preference
     * key (account name + "float_play") holds 1 and the screen is in single mode, the float-window
     * check runs. Registration needs an attached activity.
     */
    private void registerReceiver() {
        if (keyDownReceiver == null) {
            keyDownReceiver = new KeyDownReceiver();
            keyDownReceiver.setOnKeyDownListener(new KeyDownReceiver.OnKeyDownListener() {
                @Override
                public void onHomePressed() {
                    String userName = UserCache.getCache().getUser().getAccountName();
                    int value = GlobalPrefs.getPreferences(getContext()).getInt(userName + "float_play", 0);
                    if (value == 1 && !mIsSpite) {
                        judgeFloatWindow();
                    }
                }
            });
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (getActivity() != null) {
            getActivity().registerReceiver(keyDownReceiver, intentFilter);
        }
    }

    /**
     * Mirrors registerReceiver: it unregisters only while attached, using the same instance.
     */
    private void unregisterReceiver() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(keyDownReceiver);
        }
    }


    /**
     * Counts taps through the portrait guide. showGuide sets it to 1 when the isEMUI() check
     * fails, so the floating-window step is skipped. With the check passing, taps 1, 2 and 3 give
     * the floating step, the operate step and the end. Starting at 1, taps 1 and 2 give the
     * operate step and the end.
     */
    int guideStep = 0;

    /**
     * Locks rotation and shows the scale step only when isShowGuidePortrait() allows it. Otherwise
     * the guide is hidden.
     */
    @Override
    public void showGuide() {
        if (!PhoneSystemUtil.isEMUI()) {
            guideStep = 1;
        }
        if (!isShowGuidePortrait()) {
            guidePortraitRl.setVisibility(View.GONE);
        } else {
            lockScreenOritation();
            guidePortraitRl.setVisibility(View.VISIBLE);
            guideScale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Optional listener, called once when the portrait guide finishes in onClickGuide.
     */
    public void setOnCoverDismissListener(OnCoverDismissListener onCoverDismissListener) {
        this.onCoverDismissListener = onCoverDismissListener;
    }

    OnCoverDismissListener onCoverDismissListener;

    public interface OnCoverDismissListener {
        void onDismiss();
    }

    /**
     * Every step above 2 ends the guide. It stores guide_p = 1, hides the overlay, notifies the
     * listener if one is set and calls followSystemRotate(0).
     */
    @OnClick({R.id.guide_id_know})
    public void onClickGuide() {
        guideStep++;
        if (guideStep == 1) {
            guideScale.setVisibility(View.INVISIBLE);
            guideSuspension.setVisibility(View.VISIBLE);
            guideSuspensionTip.setVisibility(View.VISIBLE);
        } else if (guideStep == 2) {
            guideScale.setVisibility(View.INVISIBLE);
            guideSuspension.setVisibility(View.INVISIBLE);
            guideSuspensionTip.setVisibility(View.INVISIBLE);
            guideOperate.setVisibility(View.VISIBLE);
        } else {
            getContext().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putInt("guide_p", 1).apply();
            guidePortraitRl.setVisibility(View.GONE);
            if (onCoverDismissListener != null) {
                onCoverDismissListener.onDismiss();
            }
            followSystemRotate(0);
        }

    }

    @Override
    public void onPspImageUrl(String pspId) {
        // Rotation stays locked while the preset image is being set. onAddPspConfirm calls
        // followSystemRotate(50) afterwards.
        lockScreenOritation();
        // Appending "" turns a null pspId into the string "null" rather than passing null on.
        mVideoPresenter.setPspImage(mDevice.getDeviceId(), pspId + "");
    }

    /**
     * The new preset count goes to both the direction and cruise pages, so that they stay in line
     * with the psp list.
     */
    @Override
    public void onAddPspSuccess(int size) {
        directionFragment.onGetPspPoint(size);
        cruiseFragment.onGetPspPoint(size);
    }

    @Override
    public void onAddPspConfirm() {
        followSystemRotate(50);
    }

    /**
     * Sends the rocker direction to the presenter for the current device. ptzBorder reports when
     * the camera reaches a limit.
     */
    @Override
    public void onPtzControl(RockerView.Direction direction) {
        mVideoPresenter.ptz(mDevice, direction);
    }

    @Override
    public boolean onTryShowPspGuide() {
        return tryToShowPspGuide();
    }

    /**
     * Passes the mode chosen in the cruise fragment to the psp fragment, if it exists.
     */
    @Override
    public void onSelectMode(int type) {
        if (pspFragment!=null) {
            pspFragment.setCruiseMode(type);
        }
    }
}
