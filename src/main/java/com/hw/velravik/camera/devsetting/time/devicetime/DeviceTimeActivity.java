/*
 * Shows a device's date and time, lets the user change them with the platform date and time
 * pickers, and hands the chosen fields back to the caller when the screen closes. startActivity
 * launches it for a result with a device id and a time in seconds. onCreate binds the views, then
 * loadIntent converts the time to milliseconds, splits it into year, month, day, hour and minute
 * fields, and renders them through onGetDate and onGetTime. The picker callbacks overwrite those
 * fields and re-render. The finish override returns the fields with RESULT_OK on every close.
 */
package com.hw.velravik.camera.devsetting.time.devicetime;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.utils.DateTimeUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.Calendar;

public class DeviceTimeActivity extends BaseActivity implements DeviceTimeView, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener{

    /**
     * The keys are prefixed with the class name so that they stay apart from the extras other
     * screens put in their intents.
     */
    private static final String KEY_DEVICE_ID = DeviceTimeActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_DEVICE_TIME = DeviceTimeActivity.class.getName() + ".KEY_DEVICE_TIME";
    private String mDeivceId;
    /**
     * Holds the device time in milliseconds after loadIntent; both click handlers read it to
     * choose where their dialogs open.
     */
    private long time;

    @BindView(R.id.velravik_setting_device_time_date_tv)
    TextView dateTv;
    @BindView(R.id.velravik_setting_device_time_time_tv)
    TextView timeTv;

    /**
     * The selection that is on screen and that finish returns; once the date picker sets month, it
     * uses Calendar's zero-based month numbering.
     */
    private int year,month, day, hour, minute;

    public static void startActivity(Activity activity, String deviceId, long deviceTime) {
        Intent intent = new Intent(activity, DeviceTimeActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_DEVICE_TIME, deviceTime);
        // DeviceTimeZoneActivity also uses request code 0, so callers tell the two results apart
        // by the "from" extra that finish adds.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before loadIntent, which writes into dateTv and timeTv.
        ButterKnife.bind(this);
        loadIntent();
        initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_time;
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.iot_setting_device_time), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int position, View view) {
                // position 0 is the left (back) action
                if (position == 0) {
                    finish();
                }
            }
        });
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String id = intent.getStringExtra(KEY_DEVICE_ID);
        // A missing or empty id closes the screen at once, and finish still reports RESULT_OK with
        // every field at 0.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        mDeivceId = id;
        // device time arrives in seconds
        time = intent.getLongExtra(KEY_DEVICE_TIME, 0);
        // Converts seconds to milliseconds, e.g. 90 becomes 90,000; a missing extra stays 0, which
        // is the epoch.
        time =  time * 1000;
        year = DateTimeUtil.getYear(time);
        month = DateTimeUtil.getMonth(time);
        day = DateTimeUtil.getDayOfMonth(time);
        hour = DateTimeUtil.getHour(time);
        minute = DateTimeUtil.getMinute(time);

        // The date is rendered first, but onGetTime also reads year, month and day, and all of
        // them are already set above.
        onGetDate(year,month,day);
        onGetTime(hour,minute);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @OnClick(R.id.velravik_setting_device_time_date_rl)
    void onClickDate() {
        int year = DateTimeUtil.getYear(time);
        int month = DateTimeUtil.getMonth(time);
        int day = DateTimeUtil.getDayOfMonth(time);
        // The activity is both the context and the OnDateSetListener, so a confirmed pick arrives
        // in onDateSet.
        Dialog dateDialog = new DatePickerDialog(this, this, year, month, day);
        dateDialog.show();
    }

    @SuppressWarnings("deprecation")
    @OnClick(R.id.velravik_setting_device_time_time_rl)
    void onClickTime() {
        int hour = DateTimeUtil.getHour(time);
        int minute = DateTimeUtil.getMinute(time);
        // Passing true asks for a 24-hour picker, which matches the "HH:mm" pattern used in
        // onGetTime.
        Dialog timeDialog = new TimePickerDialog(this, this, hour, minute, true);
        timeDialog.show();
    }


    @Override
    public void onDateSet(DatePicker datePicker, int yearr, int monthh, int dayOfMonth) {
        // Only the date text is redrawn here; the hour and minute fields keep their values.
        year = yearr;
        month = monthh;
        day = dayOfMonth;
        onGetDate(year,month,day);
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        hour = hourOfDay;
        this.minute = minute;
        onGetTime(hour,minute);
    }

    @Override
    public void onGetDate(int year, int month, int day) {
        // getInstance starts at the current moment, so set leaves the current hour, minute and
        // seconds in place; the "yyyy-MM-dd" pattern hides them.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        long timeInMillis = c.getTimeInMillis();
        String timeString = DateTimeUtil.getTimeString(timeInMillis, "yyyy-MM-dd");
        dateTv.setText(timeString);
    }

    @Override
    public void onGetTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // The date comes from the fields rather than the parameters, so the fields must already
        // hold it; for example, hour 9 and minute 5 render as "09:05".
        c.set(year, month, day, hour, minute);
        long timeInMillis = c.getTimeInMillis();
        String timeString = DateTimeUtil.getTimeString(timeInMillis, "HH:mm");

        timeTv.setText(timeString);
    }


    @Override
    public void finish() {

        // Every close, including the toolbar's back action and the early exits in loadIntent, goes
        // through here and reports RESULT_OK with the five fields and the class name.
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);

        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("from", getClass().getName());

        setResult(RESULT_OK, intent);
        super.finish();
    }

}
