/*
 * Screen for the motion, person and cry alarm detections of one device channel, plus the motion
 * sensitivity row. The device id and channel come from the intent, and a SettingSecurityPresenter
 * loads the current levels. Its onGet callbacks set the toggles. Toggle changes send set requests,
 * and the onSet callbacks update the toggles and show a notice when a detection is turned on. In
 * the UI, turning motion on unchecks person and the reverse. startActivity builds the intent with
 * the keys that loadIntent reads.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.devsetting.security.AlarmDialog;
import com.hw.velravik.camera.devsetting.security.SettingSecurityView;
import com.hw.velravik.camera.devsetting.security.model.SettingSecurityModelImpl;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenter;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenterImpl;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

public class AlarmSetActivity extends BaseActivity implements SettingSecurityView {

    private SettingSecurityPresenter mPresenter;


    private String deviceId;
    /**
     * Stays 1 when the intent carries no channel extra.
     */
    private int channelNum = 1;

    @BindView(R.id.detection_cry_stb)
    SmoothToggleButton detCryStb;
    @BindView(R.id.detection_move_stb)
    SmoothToggleButton detMoveStb;
    @BindView(R.id.detection_person_stb)
    SmoothToggleButton detPersonStb;
    @BindView(R.id.detection_sensitive_rl)
    RelativeLayout detSensitiveRl;
    @BindView(R.id.tv_grade_value)
    TextView tvGradeValue;

    /**
     * Last motion level reported by the presenter, used to preselect the sensitivity dialog; null
     * until the first report.
     */
    private AlarmLevel motion_dection;

    @OnClick(R.id.detection_sensitive_rl)
    void onClickMotionLevel() {
        // The dialog index is one less than the level's int value, so a level with value 2
        // preselects index 1; -1 preselects nothing when no level is known yet.
        int selectedIndex = -1;
        if (motion_dection != null) {
            selectedIndex = motion_dection.getIntVal() - 1;
        }

        AlarmDialog.create(this, getResources().getString(R.string.detection_sensitive))
                .setOnDialogCallback(new AlarmDialog.OnDialogCallback() {
                    @Override
                    public void onEnsure(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                        dialog.dismiss();
                        mPresenter.setMotionDetectionLevel(deviceId, alarmLevel, channelNum);
                    }

                    // Picking a radio button does nothing until the choice is confirmed.
                    @Override
                    public void onRadioChosen(AlarmDialog dialog, int which, AlarmLevel alarmLevel) {
                    }
                })
                .selectWhich(selectedIndex)
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses the bound toggles. loadIntent must run
        // before initView so that loadData gets the device id and channel.
        ButterKnife.bind(this);

        loadIntent();
        initToolbar();
        initView();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.alarm_setting), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(false);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int actionPosition, View actionView) {
                // 0 is the back action
                if (actionPosition == 0) {
                    AlarmSetActivity.this.finish();
                }
            }
        });
    }

    private void loadIntent() {
        // The key is spelled "channle" and must match the extra that startActivity puts.
        channelNum = getIntent().getIntExtra("channle", 1);
        deviceId = getIntent().getStringExtra("deviceId");
    }


    private void initView() {
        // loadData returns its results asynchronously through the onGet callbacks below.
        mPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        mPresenter.loadData(deviceId, channelNum);

        detMoveStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View v, boolean isChecked) {
                if (isChecked) {
                    onClickMoveOpen();
                } else {
                    // Turning motion off hides the sensitivity row at once instead of waiting for
                    // the device to reply.
                    mPresenter.setMotionDetectionLevel(deviceId, AlarmLevel.Close, channelNum);
                    detSensitiveRl.setVisibility(View.GONE);
                }
            }
        });

        detPersonStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View v, boolean isChecked) {

                if (isChecked) {
                    onClickPersonOpen();
                } else {
                    mPresenter.setPersonDetectionLevel(deviceId, AlarmLevel.Close, channelNum);
                }
            }
        });

        detCryStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View v, boolean isChecked) {
                if (isChecked) {
                    // Enabling cry detection always asks for Medium; the level is not
                    // user-selectable here.
                    mPresenter.setCryDetectionLevel(deviceId, AlarmLevel.Medium, channelNum);
                } else {
                    mPresenter.setCryDetectionLevel(deviceId, AlarmLevel.Close, channelNum);
                }
            }
        });
        // Styling only; the listeners are already attached above.
        initToggle(this, detCryStb);
        initToggle(this, detMoveStb);
        initToggle(this, detPersonStb);
    }

    private void initToggle(Context context, SmoothToggleButton Stb) {
        Stb.setIndictorColor(Color.WHITE);
        Stb.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
        Stb.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
        Stb.setStatusOffColor(context.getResources().getColor(R.color.gray));
        Stb.setBorderColor(context.getResources().getColor(R.color.gray));
        Stb.setBorderWidth(DensityUtil.dptopx(context, 2));
    }

    /**
     * Unchecks the person toggle, then asks for motion at Low.
     */
    private void onClickMoveOpen() {
        detPersonStb.setChecked(false);
        mPresenter.setMotionDetectionLevel(deviceId, AlarmLevel.Low, channelNum);
    }

    /**
     * Unchecks the motion toggle, then asks for person detection at Medium.
     */
    private void onClickPersonOpen() {
        detMoveStb.setChecked(false);
        mPresenter.setPersonDetectionLevel(deviceId, AlarmLevel.Medium, channelNum);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showError(String err) {
        // Errors are ignored while paused; otherwise the message is shown.
        if (isActivityPaused()) {
            return;
        }
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * This screen shows no channel picker.
     */
    @Override
    public void showChannnelPopWindow() {

    }

    @Override
    public void onGetMotionDetection(AlarmLevel motion_detection) {
        // A null level is ignored and the previous state is kept.
        if (motion_detection != null) {
            motion_dection = motion_detection;
            // The toggle is on for any level other than Close.
            detMoveStb.setChecked(motion_detection != AlarmLevel.Close);
            updateMoveLevel(motion_detection);
        }
    }

    @Override
    public void onGetPersonDetection(AlarmLevel person_detection) {
        detPersonStb.setChecked(person_detection != AlarmLevel.Close);
    }

    @Override
    public void onGetCryDetection(AlarmLevel cry_detection) {
        detCryStb.setChecked(cry_detection != AlarmLevel.Close);
    }

    /**
     * Same UI update as onGetMotionDetection. In addition, any level other than Close shows a
     * one-button notice that only dismisses itself.
     */
    @Override
    public void onSetMotionDetection(AlarmLevel motion_detection) {
        if (motion_detection != null) {
            motion_dection = motion_detection;
            detMoveStb.setChecked(motion_detection != AlarmLevel.Close);
            updateMoveLevel(motion_detection);
            if (motion_detection != AlarmLevel.Close) {
                InfoDialog.create(this)
                        .setInfoTitle(R.string.notice_title)
                        .setInfoMessage(R.string.notice_motion_tip)
                        .hasButtonCancel(false)
                        .setokButtonText(R.string.i_know)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Shows the cry notice only when the confirmed level is not Close.
     */
    @Override
    public void onSetCryDetection(AlarmLevel cry_detection) {
        detCryStb.setChecked(cry_detection != AlarmLevel.Close);
        if (cry_detection != AlarmLevel.Close) {
            InfoDialog.create(this)
                    .setInfoTitle(R.string.notice_title)
                    .setInfoMessage(R.string.notice_cry_tip)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * Shows the person notice only when the confirmed level is not Close.
     */
    @Override
    public void onSetPersonDetection(AlarmLevel person_detection) {
        detPersonStb.setChecked(person_detection != AlarmLevel.Close);
        if (person_detection != AlarmLevel.Close) {
            InfoDialog.create(this)
                    .setInfoTitle(R.string.notice_title)
                    .setInfoMessage(R.string.notice_human_tip)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.i_know)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {

                        @Override
                        public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * PIR and sound detection are not shown on this screen, so these reports are ignored.
     */
    @Override
    public void onGetPirState(AlarmLevel alarmLevel) {

    }

    @Override
    public void onGetSoundDetection(AlarmLevel sound_detection) {
    }

    /**
     * Close hides the row; Low, Medium and High show it. Each of these sets the matching label.
     * Any other level leaves both the row and the label unchanged.
     */
    private void updateMoveLevel(AlarmLevel alarmLevel) {
        if (alarmLevel == AlarmLevel.Close) {
            detSensitiveRl.setVisibility(View.GONE);
            tvGradeValue.setText(R.string.alarm_level_close);
        } else if (alarmLevel == AlarmLevel.Low) {
            detSensitiveRl.setVisibility(View.VISIBLE);
            tvGradeValue.setText(R.string.alarm_level_low);
        } else if (alarmLevel == AlarmLevel.Medium) {
            detSensitiveRl.setVisibility(View.VISIBLE);
            tvGradeValue.setText(R.string.alarm_level_medium);
        } else if (alarmLevel == AlarmLevel.High) {
            detSensitiveRl.setVisibility(View.VISIBLE);
            tvGradeValue.setText(R.string.alarm_level_high);
        }
    }

    /**
     * Puts the extras under the "deviceId" and "channle" keys that loadIntent reads.
     */
    public static void startActivity(Context context, String deviceId, int channle) {
        Intent intent = new Intent(context, AlarmSetActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("channle", channle);
        context.startActivity(intent);
    }
}
