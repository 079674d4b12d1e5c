/*
 * Lets the user pick one of four abnormal-sound alarm levels for one device and returns the choice
 * to the calling activity. The starting level comes from SafeGuardCache for the deviceId passed in
 * the intent. Each row tap updates soundLevel and shows the matching check image. Every exit goes
 * through finish(), which always sets RESULT_OK with soundLevel under KEY_SOUND_LEVEL. Backing out
 * with unsaved changes first asks for confirmation and, on OK, resets soundLevel to the cached
 * value so the result carries no change.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.safeguard.cache.SafeGuardCache;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class SoundLevelActivity extends BaseActivity {
    /**
     * Prefixing the extra key with the class name keeps it distinct from extras defined by other
     * classes.
     */
    public static final String KEY_SOUND_LEVEL = SoundLevelActivity.class.getName() + ".KEY_SOUND_LEVEL";
    /**
     * Not used inside this class. startActivity takes its request code as a parameter.
     */
    public static final int REQUEST_SOUND = 0x5e;
    private String deviceId;
    /**
     * Falls back to 1 both initially and when the intent lacks the "channle" extra.
     */
    private int channelNum = 1;

    /**
     * The working selection. checkModified() compares it to the cached value, and finish() returns
     * it.
     */
    private AlarmLevel soundLevel;

    @BindView(R.id.alarm_level_close_cb)
    ImageView imgCloseSelect;
    @BindView(R.id.alarm_level_low_cb)
    ImageView imgLowSelect;
    @BindView(R.id.alarm_level_medium_cb)
    ImageView imgMediumSelect;
    @BindView(R.id.alarm_level_high_cb)
    ImageView imgHighSelect;

    private void onClickBack() {
        if (checkModified()) {
            InfoDialog infoDialog = new InfoDialog(SoundLevelActivity.this);
            infoDialog.hasTitleView(false).setInfoMessage(R.string.abandon_all_changes).onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                    dialog.dismiss();
                    if (button == InfoDialog.BUTTON.OK) {
                        // Because finish() always reports soundLevel, resetting it to the cached
                        // value here makes the discarded choice not reach the caller.
                        soundLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel();
                        finish();
                    }
                }
            }).show();
        } else {
            finish();
        }
    }

    private boolean checkModified() {
        // Enum constants are singletons, so != tells whether the user picked a level different
        // from the cached one.
        return soundLevel != SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel();
    }

    @OnClick(R.id.alarm_level_close_rl)
    void onClickClose() {
        updateLevel(AlarmLevel.Close);
    }

    @OnClick(R.id.alarm_level_low_rl)
    void onClickLow() {
        updateLevel(AlarmLevel.Low);
    }

    @OnClick(R.id.alarm_level_medium_rl)
    void onClickMedium() {
        updateLevel(AlarmLevel.Medium);
    }

    @OnClick(R.id.alarm_level_high_rl)
    void onClickHigh() {
        updateLevel(AlarmLevel.High);
    }

    /**
     * Uses the extra keys "channle" and "deviceId", which loadIntent() must read with the same
     * spelling.
     */
    public static void startActivity(Activity context, String deviceId, int channelNum, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("channle", channelNum);
        intent.putExtra("deviceId", deviceId);
        intent.setClass(context, SoundLevelActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        loadIntent();
        // The order matters: ButterKnife.bind must fill the ImageViews and loadIntent must set
        // deviceId before the cached level can be looked up and shown.
        updateLevel(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getSoundLevel());
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.detects_abnormal_sounds), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(com.hw.velravik.camera.R.string.done), Color.parseColor("#0acc7a"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int leftOrRight, View view) {
                // 0: left (back) slot, 3: right (done) slot
                if (leftOrRight == 0) {
                    onClickBack();
                } else if (leftOrRight == 3) {
                    // Done finishes without a check, so the current selection is returned as the
                    // result.
                    finish();
                }
            }
        });


    }

    private void loadIntent() {
        channelNum = getIntent().getIntExtra("channle", 1);
        deviceId = getIntent().getStringExtra("deviceId");
        // Without a device id there is no cache entry to edit, so the screen closes.
        if (deviceId == null) {
            finish();
        }
    }

    /**
     * Shows the check image only for the matching row and hides the other three. A level outside
     * the four known ones still updates soundLevel but leaves the images as they were.
     */
    private void updateLevel(AlarmLevel level) {
        soundLevel = level;
        if (soundLevel == AlarmLevel.Close) {
            imgCloseSelect.setVisibility(View.VISIBLE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (soundLevel == AlarmLevel.Low) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.VISIBLE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (soundLevel == AlarmLevel.Medium) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.VISIBLE);
            imgHighSelect.setVisibility(View.GONE);
        } else if (soundLevel == AlarmLevel.High) {
            imgCloseSelect.setVisibility(View.GONE);
            imgLowSelect.setVisibility(View.GONE);
            imgMediumSelect.setVisibility(View.GONE);
            imgHighSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // Every path out, whether back, done or confirmed discard, returns RESULT_OK together with
        // the current soundLevel.
        Intent intent = new Intent();
        intent.putExtra(KEY_SOUND_LEVEL, soundLevel);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sound_level;
    }
}
