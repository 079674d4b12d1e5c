/*
 * Shows and edits a device's security detection settings: motion and sound sensitivity, a PIR
 * switch, a doorbell motion switch, and a channel picker for NVR and DVR devices. onCreate reads
 * the device id from the intent and chooses which rows to show from the device's features, and
 * onResume asks the presenter to load values for the selected channel. The presenter answers
 * through the SettingSecurityView callbacks, which store the levels and update the labels and
 * toggles. Every change goes back through the presenter with the current device id and channel,
 * whether it comes from a dialog choice, a toggle or a new channel.
 */
package com.hw.velravik.camera.devsetting.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.security.model.SettingSecurityModelImpl;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenter;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenterImpl;
import com.hw.velravik.camera.widgets.PopupWindowForListView;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SettingSecurityActivity extends BaseActivity implements SettingSecurityView {

    /**
     * Intent extra carrying the device id; startActivity puts it in and loadIntent reads it back.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    @BindView(R.id.velravik_setting_security_channel_rl)
    RelativeLayout channelRl;

    @BindView(R.id.velravik_setting_security_motion_tv)
    TextView motionTv;

    @BindView(R.id.security_channel_selected_channel_no_tv)
    TextView    mChannnelSelectedTv;

    @BindView(R.id.velravik_setting_security_sound_tv)
    TextView soundTv;

    @BindView(R.id.motion_rl)
    LinearLayout motionRl;

    @BindView(R.id.sound_rl)
    LinearLayout soundRl;

    @BindView(R.id.pir_rl)
    LinearLayout pirRl;

    @BindView(R.id.doorbell_motion_rl)
    LinearLayout doorBellMotionRl;

    @BindView(R.id.velravik_setting_security_pir_stb)
    SmoothToggleButton pirStb;

    @BindView(R.id.velravik_setting_security_doorbell_stb)
    SmoothToggleButton doorBellMotionStb;

    /**
     * Last levels reported by the presenter, null until the first report; they preselect the row
     * when a level dialog opens.
     */
    private AlarmLevel motion_dection;
    private AlarmLevel sound_detection;

    private SettingSecurityPresenter mPresenter;

    private String mDeviceId;
    /**
     * Channels are numbered from 1, matching the list built in showChannnelPopWindow, and every
     * presenter call carries this value.
     */
    private int mChannelSelected    = 1;

    @OnClick(R.id.velravik_setting_security_channel_rl)
    void onClickChannel(){
        showChannnelPopWindow();
    }

    /**
     * Entry point for other screens; the id must name a device in DeviceCache, or the screen
     * closes itself at once.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent starter = new Intent(context, SettingSecurityActivity.class);
        starter.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(starter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadIntent, which sets their visibility and attaches toggle
        // listeners to them.
        ButterKnife.bind(this);
        // The presenter is created before loadIntent registers the toggle listeners that call it.
        mPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        // A missing intent, an empty id or an unknown device finishes the activity, and the
        // toolbar is then left unset.
        if (!loadIntent()) {
            return;
        }
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.ipc_setting_security), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int toolbarId, View view) {
                // Toolbar action 0 closes the screen.
                if (toolbarId == 0) {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.velravik_setting_security_motion_rl)
    void onClickMotion() {
        // -1 opens the dialog with no row preselected when no motion level has been reported yet.
        int checkItem = -1;
        if (motion_dection != null) {
            // The dialog's rows start at Low: level p+1 is row p, as onEnsure maps it back.
            checkItem = motion_dection.getIntVal() - 1;
        }
        String motion = getResources().getString(R.string.setting_security_motion);
        AlarmDialog.create(this, motion)
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {

                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // The chosen level goes to the presenter for the current channel; motionTv
                        // changes only when onSetMotionDetection or a later load reports back.
                        mPresenter.setMotionDetectionLevel(mDeviceId, alarmLevel, mChannelSelected);
                    }
                })
                .selectWhich(checkItem)
                .show();
    }

    @OnClick(R.id.velravik_setting_security_sound_rl)
    void onClickSound() {
        int checkItem = -1;
        if (sound_detection != null) {
            // Same mapping as for motion: a level whose getIntVal is 3 preselects row 2.
            checkItem = sound_detection.getIntVal() - 1;
        }
        String sound = getResources().getString(R.string.setting_security_sound);
        AlarmDialog.create(this, sound)
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {

                    }

                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        // No onSet callback for sound appears in this class, so soundTv changes
                        // only on the next onGetSoundDetection.
                        mPresenter.setSoundDetectionLevel(mDeviceId, alarmLevel, mChannelSelected);
                    }
                })
                .selectWhich(checkItem)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the values when the user comes back to the screen.
        mPresenter.loadData(mDeviceId, mChannelSelected);

        // The channel row appears only when the device's product types include NVR or DVR; other
        // devices hide it.
        if(!DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().contains(ProductType.NVR)
                && !DeviceCache.getInstance().getDevice(mDeviceId).getProductTypes().contains(ProductType.DVR)){
            channelRl.setVisibility(View.GONE);
        }else{
            channelRl.setVisibility(View.VISIBLE);
            // The row shows the channel number as plain text, for example "1" on first display.
            mChannnelSelectedTv.setText(""+mChannelSelected);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_security;
    }

    @Override
    public void showError(String err) {
        if (isActivityPaused()) {
            return;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onGetMotionDetection(AlarmLevel motion_detection) {
        // A null level is ignored, which keeps the previous value and label.
        if (motion_detection == null) {
            return;
        }
        motion_dection = motion_detection;
        motionTv.setText(getAlarmLevelString(motion_detection));
    }

    /**
     * Maps a level to its label string resource; any level outside the four listed falls back to
     * the Close text.
     */
    private int getAlarmLevelString(AlarmLevel alarmLevel) {
        switch (alarmLevel) {
            case Close:
                return R.string.alarm_level_close;
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
        }
        return R.string.alarm_level_close;
    }

    @Override
    public void onSetMotionDetection(AlarmLevel motion_detection) {
        if (motion_detection == null) {
            return;
        }
        motion_dection = motion_detection;
        motionTv.setText(getAlarmLevelString(motion_detection));
    }

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {
        if (sound_detection == null) {
            return;
        }
        this.sound_detection = sound_detection;
        soundTv.setText(getAlarmLevelString(sound_detection));
    }

    @Override
    public void onGetCryDetection(AlarmLevel cry_detection) {

    }

    @Override
    public void onGetPersonDetection(AlarmLevel person_detection) {

    }

    @Override
    public void onGetPirState(AlarmLevel alarmLevel) {
        // PIR is treated as on/off: only Low counts as on, and the PIR and doorbell toggles always
        // show the same state.
        if (alarmLevel == AlarmLevel.Low) {
            pirStb.setChecked(true);
            doorBellMotionStb.setChecked(true);
        } else {
            pirStb.setChecked(false);
            doorBellMotionStb.setChecked(false);
        }
    }

    @Override
    public void onSetCryDetection(AlarmLevel cry_detection) {

    }

    @Override
    public void onSetPersonDetection(AlarmLevel person_detection) {

    }

    @Override
    public void showChannnelPopWindow() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;

        View bottomView = findViewById(R.id.setting_bottom_view);
        // Builds the choices 1 to channelNum, so a 4-channel device gives [1, 2, 3, 4] and zero
        // channels give an empty list.
        int channelNum = DeviceCache.getInstance().getDevice(mDeviceId).getChannelNum();
        List<Integer> channelList = new ArrayList<>();
        for (int i = 1; i <= channelNum; i++) {
            channelList.add(i);
        }
        View contentView = View.inflate(this, R.layout.list_channel_num, null);
        // The popup receives the full screen size, the channel list and the current channel.
        final PopupWindowForListView mPopupWindow = new PopupWindowForListView(this, contentView, screenWidth, screenHeight, true, channelList, mChannelSelected);

        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mPopupWindow.showAsDropDown(bottomView, 0, 0);
        // The activity window is dimmed to 0.7 alpha while the popup is open, and onDismiss sets
        // the alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop消失后,界面恢复原状
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        mPopupWindow.setOnChannelSelectedListener(new PopupWindowForListView.OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer selectedChannel) {
                // Picking a channel updates the label and reloads every setting for that channel
                // before the popup closes.
                mChannelSelected = selectedChannel;
                mChannnelSelectedTv.setText(""+mChannelSelected);
                mPresenter.loadData(mDeviceId, mChannelSelected);
                mPopupWindow.dismiss();

            }
        });
    }

    /**
     * Returns false after calling finish when the screen cannot work. On success it records
     * mDeviceId, sets which rows are visible and attaches the toggle listeners.
     */
    private boolean loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return false;
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return false;
        }
        mDeviceId = deviceId;
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            finish();
            return false;
        }
        // Motion row visibility is set first from the device's features, and the doorbell branch
        // below then hides the row.
        motionRl.setVisibility(DeviceFeatureHelper.isSupportDetectionMotion(device)?View.VISIBLE:View.GONE);

        // Only the first product type decides the doorbell layout: a doorbell swaps the motion and
        // sound rows for the doorbell motion row.
        if(device.getProductTypes().get(0) == ProductType.DOORBELL){
            soundRl.setVisibility(View.GONE);
            motionRl.setVisibility(View.GONE);
            doorBellMotionRl.setVisibility(View.VISIBLE);
        }else{
            soundRl.setVisibility(DeviceFeatureHelper.isSupportDetectionVoice(device)?View.VISIBLE:View.GONE);
            doorBellMotionRl.setVisibility(View.GONE);
        }

        pirRl.setVisibility(DeviceFeatureHelper.isSupportPIR(device)?View.VISIBLE:View.GONE);

        // Both toggles write the same PIR setting: on sends Low and off sends Close, which matches
        // how onGetPirState reads it.
        pirStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isNowOpen) {
                if (isNowOpen) {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Low, mChannelSelected);
                } else {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Close, mChannelSelected);
                }
            }
        });

        doorBellMotionStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View view, boolean isNowOpen) {
                if (isNowOpen) {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Low, mChannelSelected);
                } else {
                    mPresenter.setPirLevel(mDeviceId, AlarmLevel.Close, mChannelSelected);
                }
            }
        });

        return true;
    }

}
