/*
 * Lets the user edit one message-push time plan for a device (a start time, an end time and a set
 * of weekdays) and returns it to the calling screen. startActivity packs the device id, plan,
 * record number and mode into the intent, and onCreate binds views and reads them back in
 * initData. initData either loads the existing plan or builds a full-week 00:00–23:59 plan. The
 * picker and repeat dialogs feed onGetStartTime, onGetEndTime and onSelected, which update both
 * the labels and the shared plan object. The done button returns the plan through mFinish, while
 * back compares against the snapshot taken at load time and asks before discarding changes.
 */
package com.hw.velravik.camera.devsetting.msgpushplan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlan;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.hw.velravik.camera.widgets.TimePickerDialog;

import video.cruise.RepeatDialog;
import video.listener.OnMultiSelectListener;
import video.utils.TimeFormatUtil;
import video.utils.WeekUtil;

public class TimePlanActivity extends BaseActivity implements OnMultiSelectListener {


    /**
     * A new plan ends at 23:59, so with the start fields at their default 0 it covers the whole
     * day.
     */
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;
    public static final int REQUEST_PLAN = 92;
    public static final String KEY_RECORDEPLAN = TimePlanActivity.class.getName() + ".KEY_RECORDEPLAN";
    public static final String KEY_MODE = TimePlanActivity.class.getName() + ".KEY_MODE";
    public static final int MODE_MODIFY = 10001;
    public static final int MODE_CREATE = 10002;

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;
    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;
    private MsgPushPlan plan;
    private int thisRecordNo;
    private Device device;
    /**
     * Snapshot of the values loaded in initData; onBackPressed compares the live fields against
     * these to decide whether anything was changed.
     */
    private int preEndHour = DEFAULT_END_HOUR;
    private int preEndMinute = DEFAULT_END_MINUTE;
    private int preStartHour;
    private int preStartMinute;
    private int[] preWeek;
    private String mDeivceId;
    private int mode;

    /**
     * Extras are stored under plain string keys that initData reads back; the result reaches the
     * caller's onActivityResult under requestCode, with the plan and mode inside a bundle under
     * "data".
     */
    public static void startActivity(Activity context, String mDeviceId, MsgPushPlan plan,
                                     int RecordNo, int requestCode, int mode) {
        Intent intent = new Intent(context, TimePlanActivity.class);
        intent.putExtra("mDeviceId", mDeviceId);
        intent.putExtra("plan", plan);
        intent.putExtra("mode", mode);
        intent.putExtra("RecordNo", RecordNo);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_plan;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initData, which writes to startTv, endTv and repeatTv.
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.add_alarm_plan_time), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.done), getResources().getColor(R.color.color_009aff));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // 0: back button, 3: "done" text on the right
                if (which == 0) {
                    onBackPressed();
                } else if (which == 3) {
                    // initData fills the start and keep times, so in practice this mainly rejects
                    // a plan whose weekday selection is empty.
                    if (!TextUtils.isEmpty(plan.getStartTime()) && !TextUtils.isEmpty(plan.getKeepTime()) && plan.getWeekday() != null && plan.getWeekday().length != 0) {
                        mFinish();
                    } else {
                        Toast.makeText(TimePlanActivity.this, R.string.please_complete_time_plan, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String deviceId = intent.getStringExtra("mDeviceId");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        mDeivceId = deviceId;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        // A missing mode reads as 1, which is not MODE_MODIFY and so takes the create branch.
        mode = intent.getIntExtra("mode", 1);
        thisRecordNo = intent.getIntExtra("RecordNo", 0);
        plan = (MsgPushPlan) intent.getSerializableExtra("plan");
        // In modify mode both the current and the snapshot fields come from the passed plan, so an
        // untouched form counts as unchanged on back.
        if (mode == MODE_MODIFY) {
            String startTime = plan.getStartTime();
            preStartHour = startHour = TimeFormatUtil.getHour(startTime);
            preStartMinute = startMinute = TimeFormatUtil.getMinute(startTime);
            String keepTime = plan.getKeepTime();
            preEndHour = endHour = TimeFormatUtil.getHour(keepTime);
            preEndMinute = endMinute = TimeFormatUtil.getMinute(keepTime);
            preWeek = plan.getWeekday();
        } else {
            // Create mode ignores any passed plan and starts from every weekday, numbered 1 to 7,
            // with the plan number set to the caller's record number.
            this.plan = new MsgPushPlan();
            plan.setWeekdayCount(7);
            preWeek = new int[]{1, 2, 3, 4, 5, 6, 7};
            plan.setWeekday(preWeek);
            plan.setPlanNo(thisRecordNo);
        }
        repeatTv.setText(WeekUtil.getWeekFormat(this, plan.getWeekday()));
        // Start must be applied before end because onGetStartTime reads endHour and endMinute to
        // choose its label; both calls also write the time strings into plan.
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    public void mFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The plan is marked OPEN on every return through here; the caller reads it and the mode
        // from the bundle under the "data" extra.
        plan.setStatus(SafeGuardStatus.OPEN.getValue());
        bundle.putSerializable(KEY_RECORDEPLAN, plan);
        bundle.putInt(KEY_MODE, mode);
        intent.putExtra("data", bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                onGetStartTime(hour, minute);
            }
        });
        dialog.show();
        // The picker opens at the current start time rather than at a default.
        dialog.setTime(startHour, startMinute);
        dialog.setMiddleTitle(R.string.start_time);
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        TimePickerDialog dialog = new TimePickerDialog(this);
        dialog.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(int hour, int minute) {
                onGetEndTime(hour, minute);
            }
        });
        dialog.show();
        dialog.setTime(endHour, endMinute);
        dialog.setMiddleTitle(R.string.end_time);
    }

    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        RepeatDialog dialog = new RepeatDialog(this, this);
        // Preselects the plan's days when there are any; otherwise no preselection is passed.
        if (plan.getWeekday() != null && plan.getWeekday().length > 0) {
            dialog.setSelected(WeekUtil.arraysToList(plan.getWeekday()));
        }
        dialog.show();
    }

    public void onGetStartTime(int startHour, int startMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        startTv.setText(String.format("%02d:%02d", startHour, startMinute));
        // Times are compared as minutes since midnight, and an end at or before the start is
        // labelled as the next day; for example, start 22:00 (1320) with end 06:00 (360) shows the
        // morrow prefix, and so does a start equal to the end.
        if (startHour * 60 + startMinute >= this.endHour * 60 + this.endMinute) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", endHour, endMinute));
        } else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        // Stored as HH:mm:ss with seconds fixed at 0, so 7:05 becomes "07:05:00".
        plan.setStartTime(String.format("%02d:%02d:%02d", this.startHour, this.startMinute, 0));
    }

    public void onGetEndTime(int h, int m) {
        endHour = h;
        endMinute = m;
        if (startHour * 60 + startMinute >= h * 60 + m) {
            endTv.setText(getString(R.string.morrow) + " " + String.format("%02d:%02d", h, m));
        } else {
            endTv.setText(String.format("%02d:%02d", h, m));
        }
        // The keep time field holds the end clock time in the same format, not a duration.
        plan.setKeepTime(String.format("%02d:%02d:%02d", this.endHour, this.endMinute, 0));
    }

    @Override
    public void onSelected(int[] select) {
        repeatTv.setText(WeekUtil.getWeekFormat(this, select));
        // The selected array is stored as given, so isWeekEqual sees its order and length.
        plan.setWeekday(select);
    }

    @Override
    public void onBackPressed() {
        // Leaves without prompting only when every time field and the weekday array match the
        // snapshot.
        if (preEndMinute == endMinute && preEndHour == endHour && preStartMinute == startMinute && preStartHour == startHour && isWeekEqual()) {
            super.onBackPressed();
        } else {
            final InfoDialog infoDialog = InfoDialog.create(this);
            infoDialog.hasTitleView(false)
                    .setInfoMessage(R.string.abandan_all).onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                    if (which == InfoDialog.BUTTON.OK) {
                        // finish() sets no result here, so the caller gets RESULT_CANCELED and the
                        // edits are dropped.
                        finish();
                    }
                    infoDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Treats two nulls as equal and one null as different; otherwise it compares element by
     * element, so the same days in another order, such as {2,1} against {1,2}, count as a change.
     */
    private boolean isWeekEqual() {
        if (preWeek == null || plan.getWeekday() == null) {
            if (preWeek != null || plan.getWeekday() != null) {
                return false;
            }
            return true;
        } else {
            if (preWeek.length != plan.getWeekday().length) {
                return false;
            }
            for (int i = 0; i < preWeek.length; i++) {
                if (preWeek[i] != plan.getWeekday()[i]) {
                    return false;
                }
            }
            return true;
        }
    }
}
