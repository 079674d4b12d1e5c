/*
 * Shows a settings screen with two switches, a warning-tone switch and a motion-tracking switch,
 * for the device whose id arrives in the "mDeviceId" extra. onCreate binds the views and looks the
 * device up in DeviceCache. It shows each row only when DeviceFeatureHelper reports support, asks
 * the two presenters for the current states, and wires each toggle to send a new state. The
 * presenters answer through the VoiceWarnView and MotionTrackView callbacks, which set the
 * toggles' checked state. Binding runs first in onCreate, so the toggles exist before any callback
 * writes to them.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.configure.presenter.VoiceWarnPresenter;
import com.hw.velravik.camera.devsetting.configure.presenter.VoiceWarnPresenterImpl;
import com.hw.velravik.camera.devsetting.configure.view.VoiceWarnView;
import com.hw.velravik.camera.devsetting.presenter.MotionTrackPresenterImpl;
import com.hw.velravik.camera.devsetting.view.MotionTrackView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

public class PictureSoundActivity extends BaseActivity implements VoiceWarnView, MotionTrackView {

    /**
     * Cached device entity, looked up once in onCreate; every feature and permission check reads
     * it.
     */
    Device mDevice;
    @BindView(R.id.velravik_setting_sound_stb)
    SmoothToggleButton voiceStb;
    @BindView(R.id.velravik_setting_sound_rl)
    RelativeLayout voiceRl;
    @BindView(R.id.velravik_setting_motion_track_rl)
    RelativeLayout motionTrackRl;
    @BindView(R.id.velravik_setting_motion_track_stb)
    SmoothToggleButton motionTrackStb;
    private VoiceWarnPresenter voiceWarnPresenter;
    /**
     * Device id taken from the launching intent and passed to every presenter call.
     */
    private String mDeivceId;

    /**
     * The extra key "mDeviceId" must match the one read in onCreate; the id is not checked for
     * null or empty here.
     */
    public static void startActivity(Context context, String deviceid) {
        Intent intent = new Intent(context, PictureSoundActivity.class);
        intent.putExtra("mDeviceId", deviceid);
        context.startActivity(intent);
    }

    private MotionTrackPresenterImpl motionTrackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the annotated views, which stay null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        initToolbar();
        mDeivceId = getIntent().getStringExtra("mDeviceId");
        mDevice = DeviceCache.getInstance().getDevice(mDeivceId);
        voiceWarnPresenter = new VoiceWarnPresenterImpl(this);
        motionTrackPresenter = new MotionTrackPresenterImpl(this);
        // Motion tracking is controllable when the user owns the device, or when the device is
        // shared with the settings permission granted.
        boolean canControlMotionTrack = DeviceHelper.isMyDevice(mDevice) ||
                !DeviceHelper.isMyDevice(mDevice) && DeviceSharePermissionHelper.isGivenSettingsPermission(mDevice);
        // Unsupported rows are set to GONE, so they take no space in the layout.
        voiceRl.setVisibility(DeviceFeatureHelper.isSupportDevWaringToneControl(mDevice) ? View.VISIBLE : View.GONE);
        motionTrackRl.setVisibility(DeviceFeatureHelper.isSupportMotionTrackControl(mDevice) && canControlMotionTrack ? View.VISIBLE : View.GONE);

        if (DeviceFeatureHelper.isSupportDevWaringToneControl(mDevice)) {
            // Status is requested only when tone control is supported; the answer arrives in
            // onGetVoiceWarnStatus.
            voiceWarnPresenter.getVoiceWarntatus(1, mDeivceId);
        }
        if(DeviceFeatureHelper.isSupportMotionTrackControl(mDevice)){
            motionTrackPresenter.getMotionTrackStatus(mDeivceId);
        }
        // On maps to status 1 and off to 0, the same encoding onGetVoiceWarnStatus reads back.
        voiceStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                if (on) {
                    voiceWarnPresenter.setVoiceWarnStatus(1, mDeivceId, 1);
                } else {
                    voiceWarnPresenter.setVoiceWarnStatus(1, mDeivceId, 0);
                }
            }
        });
        // On and off map to MotionTrackStatus.OPEN and CLOSE; the state the device reports comes
        // back through onGetMotionTrackStatus.
        motionTrackStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean on) {
                if (on) {
                    motionTrackPresenter.setMotionTrackStatus(mDeivceId, MotionTrackStatus.OPEN);
                } else {
                    motionTrackPresenter.setMotionTrackStatus(mDeivceId, MotionTrackStatus.CLOSE);
                }
            }
        });
    }

    /**
     * mToolbar comes from BaseActivity; here it gets a black title and a divider, and its back
     * action closes the screen.
     */
    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(this.getString(R.string.picture_sound), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int actionsId, View view) {
                // 0 is the left (back) action
                if (actionsId == 0) {
                    PictureSoundActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        // Layout resource handed to BaseActivity; it must contain all four bound ids, or binding
        // throws.
        return R.layout.activity_picture_sound;
    }

    @Override
    public void onGetVoiceWarnStatus(int status) {
        // Any status other than 1 shows as off, e.g. 0 and an unexpected 2 both uncheck the
        // toggle.
        if (status == 1) {
            voiceStb.setChecked(true);
        } else {
            voiceStb.setChecked(false);
        }
    }

    @Override
    public void onSetVoiceWarnStatus(int status) {
        // The confirmed status is echoed into the toggle before the success toast, so the switch
        // matches what the device accepted.
        if (status == 1) {
            voiceStb.setChecked(true);
        } else {
            voiceStb.setChecked(false);
        }
        ToastUtil.showToast(getApplicationContext(), getString(R.string.set_success));
    }

    @Override
    public void onGetMotionTrackStatus(MotionTrackStatus status) {
        // Only OPEN checks the toggle; CLOSE or any other value unchecks it.
        if (status == MotionTrackStatus.OPEN) {
            motionTrackStb.setChecked(true);
        }else {
            motionTrackStb.setChecked(false);
        }
    }

    @Override
    public void onSetMotionTrackStatus() {

    }

    @Override
    public void onMotionError(String error) {

    }
}
