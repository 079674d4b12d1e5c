/*
 * Edits one guard plan's start time, end time and repeat days, and hands the plan back to the
 * caller as an activity result. A caller opens it through startActivity with a device id and an
 * optional plan. loadIntent parses that plan's "HH:mm:ss" times into the four hour and minute
 * fields, or builds a new every-day plan, and then pushes that state through onGetRepeat,
 * onGetStartTime and onGetEndTime. Those three methods refresh the labels and write the values
 * back into recordPlan, and the time pickers and the week screen feed the same methods. Each path
 * that closes the screen here goes through the overridden finish, which returns recordPlan and the
 * list position with RESULT_OK.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.repeat.selectweek.SelectWeekActivity;
import com.hw.velravik.camera.devsetting.safeguard.model.GuardPlan;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.Serializable;
import java.util.List;

public class AlarmPlanActivity extends BaseActivity {

    /**
     * With the start fields left at 0, these defaults make the initial range 00:00 to 23:59,
     * covering the whole day.
     */
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;
    public static final int REQUEST_PLAN = 0x5C;

    /**
     * Keys of the result extras set in finish; a caller must read the result with these constants.
     */
    public static final String KEY_RECORDEPLAN = AlarmPlanActivity.class.getName() + ".KEY_RECORDEPLAN";
    public static final String KEY_LIST_POSITION = AlarmPlanActivity.class.getName() + ".KEY_MODE";

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;

    private String mDeivceId;
    private Device device;
    /**
     * The plan being edited: the onGet methods and the Done action change it in place, and finish
     * returns it.
     */
    private GuardPlan recordPlan;
    private GuardPlan recordPlanAcrossDay;

    /**
     * Picker state in 24-hour form; it also sets where each time picker opens.
     */
    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;

    /**
     * Copied into the plan's plan_num on Done, while thisListPosition is echoed back so the caller
     * knows which row was edited.
     */
    private int thisRecordNo;
    private int thisChannelNo;
    private int thisListPosition;
    /**
     * Snapshot of the incoming plan, used to detect changes and to restore on discard; it stays
     * null when no plan was passed in.
     */
    private GuardPlan originPlan;

    /**
     * Relies on GuardPlan.equals comparing the edited plan with the snapshot; a true result makes
     * the back action ask before leaving.
     */
    private boolean checkModified() {
        return !recordPlan.equals(originPlan);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aarm_plan;
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        // The chosen time goes through onGetStartTime so the label, the next-day marker and the
        // plan are updated together.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetStartTime(hourOfDay, minute);
            }
        }, startHour, startMinute, true);
        timePickerDialog.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetEndTime(hourOfDay, minute);
            }
        }, endHour, endMinute, true);
        timePickerDialog.show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        // Request code 91 must match the check in onActivityResult; the current week is handed
        // over so the selector can start from it.
        SelectWeekActivity.startActivity(this, 91,
                recordPlan != null ? new RepeatBean(recordPlan.getWeek()) : null);
    }

    public static void startActivity(Activity activity, String deviceId, GuardPlan recodePlan, int listPosition,
                                     int recordNo, int channelNo, int requestCode) {
        // These extra names must match the ones read in loadIntent.
        Intent intent = new Intent(activity, AlarmPlanActivity.class);
        intent.putExtra("mDeviceId", deviceId);
        intent.putExtra("plan", recodePlan);
        intent.putExtra("listPosition", listPosition);
        intent.putExtra("RecordNo", recordNo);
        intent.putExtra("channelNo", channelNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadIntent, because loadIntent calls the onGet methods, which
        // write into these TextViews.
        ButterKnife.bind(this);
        loadIntent();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.add_alarm_plan_time), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.done), Color.parseColor("#4BAE4F"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int id, View view) {
                // 0: back button, 3: right "done" text
                if (id == 0) {
                    onClickBack();
                } else if (id == 3) {
                    // On Done the plan gets a one-time week if it has none, times re-stamped with
                    // zero seconds (for example 7:05 becomes "07:05:00"), status open and the
                    // record number, and is then returned through finish.
                    if (recordPlan == null) {
                        Toast.makeText(AlarmPlanActivity.this, R.string.not_valid_params, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (recordPlan.getWeek() == null) {
                        recordPlan.setWeek(RepeatBean.once().getWeek());
                    }
                    recordPlan.setStart_time(String.format("%02d:%02d:%02d",
                            startHour, startMinute, 0));
                    recordPlan.setEnd_time(String.format("%02d:%02d:%02d",
                            endHour, endMinute, 0));
                    recordPlan.setStatus_open(true);
                    recordPlan.setPlan_num(thisRecordNo);
                    finish();
                }
            }
        });
    }

    private void onClickBack() {
        if (checkModified()) {
            // With changes pending, OK restores the snapshot so finish returns the unchanged plan;
            // cancel only closes the dialog and stays on this screen.
            new InfoDialog(AlarmPlanActivity.this)
                    .hasTitleView(false)
                    .setInfoMessage(R.string.abandon_all_changes)
                    .onDialogClick(new InfoDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(InfoDialog infoDialog, View v, InfoDialog.BUTTON p) {
                            infoDialog.dismiss();
                            if (p == InfoDialog.BUTTON.OK) {
                                recordPlan = originPlan;
                                finish();
                            }
                        }
                    }).show();
        } else {
            finish();
        }
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // An early finish here returns a result whose plan extra is null, because recordPlan is
        // not set yet.
        if (intent == null) {
            finish();
            return;
        }
        String deviceId = intent.getStringExtra("mDeviceId");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        } else {
            mDeivceId = deviceId;
            device = DeviceCache.getInstance().getDevice(mDeivceId);
        }
        // Defaults used when the caller omits these extras.
        thisRecordNo = intent.getIntExtra("RecordNo", 2);
        thisChannelNo = intent.getIntExtra("channelNo", 1);
        thisListPosition = intent.getIntExtra("listPosition", 1);
        Serializable serializable = intent.getSerializableExtra("plan");
        if (serializable != null) {
            // Both fields briefly point at the incoming object; originPlan is replaced by a copy
            // below.
            recordPlan = this.originPlan = (GuardPlan) serializable;
            String start = recordPlan.getStart_time();
            // "22:15:00" splits to ["22","15","00"], giving hour 22 and minute 15; a part that is
            // not all digits leaves the field at its default.
            String[] split = start.split(":");
            if (split != null && split.length > 1) {
                String hourStr = split[0];
                if (TextUtils.isDigitsOnly(hourStr)) {
                    this.startHour = Integer.parseInt(hourStr);
                }
                String minuteStr = split[1];
                if (TextUtils.isDigitsOnly(minuteStr)) {
                    this.startMinute = Integer.parseInt(minuteStr);
                }
            }

            String end = recordPlan.getEnd_time();
            String[] split2 = end.split(":");
            if (split2 != null && split2.length > 1) {
                String hourStr = split2[0];
                if (TextUtils.isDigitsOnly(hourStr)) {
                    this.endHour = Integer.parseInt(hourStr);
                }
                String minuteStr = split2[1];
                if (TextUtils.isDigitsOnly(minuteStr)) {
                    this.endMinute = Integer.parseInt(minuteStr);
                }
            }
            // The copy is taken so that later edits to recordPlan leave the snapshot unchanged.
            originPlan = recordPlan.copy();
        }

        if (recordPlan == null) {
            this.recordPlan = new GuardPlan();
            recordPlan.setWeek(RepeatBean.everyday().getWeek());
            recordPlan.setStatus_open(true);
        }

        // Replays the loaded state through the normal handlers; since all four time fields are
        // already set, the next-day marker comes out right for the first label.
        List<Weekday> week = recordPlan.getWeek();
        RepeatBean pairWithWeek = new RepeatBean(week);
        onGetRepeat(pairWithWeek);
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the week screen are handled here; a cancel or a missing bean leaves
        // the week unchanged.
        if (requestCode == 91) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Serializable bean = data.getSerializableExtra(SelectWeekActivity.KEY_REPEAT_BEAN);
                    if (bean != null && (bean instanceof RepeatBean)) {
                        onGetRepeat((RepeatBean) bean);
                    }
                }
            }
        }
    }

    public void onGetStartTime(int hour, int minute) {
        this.startHour = hour;
        this.startMinute = minute;
        startTv.setText(String.format("%02d:%02d", startHour, startMinute));
        //if time across neighbourhood day, should display "morrow". otherwise no
        if (DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device)) {
            // The range counts as crossing midnight when start is at or after end: 22:00 to 06:00
            // gives 1320 >= 360, so the end shows the "morrow" prefix, and equal times count too.
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                endTv.setText(getString(R.string.morrow) + " "
                        + String.format("%02d:%02d", endHour, endMinute));
            } else {
                endTv.setText(String
                        .format("%02d:%02d", endHour, endMinute));
            }
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        // Stored with zero seconds to match the "HH:mm:ss" form parsed in loadIntent.
        recordPlan.setStart_time(String.format("%02d:%02d:%02d",
                startHour, startMinute, 0));
    }

    /**
     * Either edit can change whether the range crosses midnight, so the end label is rebuilt with
     * the same check as in onGetStartTime.
     */
    public void onGetEndTime(int hour, int minute) {
        this.endHour = hour;
        this.endMinute = minute;
        if (DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device)) {
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                endTv.setText(getString(R.string.morrow) + " "
                        + String.format("%02d:%02d", endHour, endMinute));
            } else {
                endTv.setText(String.format("%02d:%02d", endHour, endMinute));
            }
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        recordPlan.setEnd_time(String.format("%02d:%02d:%02d",
                endHour, endMinute, 0));
    }

    public void onGetRepeat(RepeatBean bean) {
        String repeatText = bean.getRepeatString();
        repeatTv.setText(repeatText);
        // The bean's week replaces the plan's week, so the label and the plan stay consistent.
        recordPlan.setWeek(bean.getWeek());
    }

    public void showError(String errorMsg) {
        if (!isActivityPaused()) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        // The result is RESULT_OK even when the user backs out, so a caller cannot tell a cancel
        // from the result code alone.
        Intent data = new Intent();
        data.putExtra(KEY_RECORDEPLAN, recordPlan);
        data.putExtra(KEY_LIST_POSITION, thisListPosition);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
