/*
 * Screen for editing one SD-card recording plan of a device: start time, end time and repeat
 * weekdays. loadIntent reads the device id, an optional existing plan, the record number and the
 * channel from the launching Intent, parses the times into the hour and minute fields, and keeps a
 * copy of the plan as the baseline for change detection. The time pickers and the week selector
 * feed onGetStartTime, onGetEndTime and onGetRepeat, which update both the labels and recordPlan.
 * Pressing done checks the times and sends one or two plans to SdPlanPresenter, and
 * onSetRecPlanSucc closes the screen. Leaving with unsaved edits first asks for confirmation.
 */
package com.hw.velravik.camera.devsetting.sd_manage.sd_plan;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.repeat.model.RepeatBean;
import com.hw.velravik.camera.devsetting.repeat.selectweek.SelectWeekActivity;
import com.hw.velravik.camera.devsetting.sd_manage.sd_plan.presenter.SdPlanPresenter;
import com.hw.velravik.camera.devsetting.sd_manage.sd_plan.presenter.SdPlanPresenterImpl;
import com.hw.velravik.camera.tip.ErrorDialog;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.io.Serializable;
import java.util.List;

public class SdPlanActivity extends BaseActivity implements SdPlanView{

    /**
     * Intent extra keys are prefixed with the fully qualified class name.
     */
    private static final String KEY_DEVICE_ID = SdPlanActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final String KEY_PLAN = SdPlanActivity.class.getName() + ".KEY_PLAN";
    private static final String KEY_RECORD_NO = SdPlanActivity.class.getName() + ".KEY_RECORD_NO";
    private static final String KEY_CHANNEL_NO = SdPlanActivity.class.getName() + ".KEY_CHANNEL_NO";
    /**
     * A new plan starts at 00:00 (the int defaults of startHour and startMinute) and ends at
     * 23:59, so it spans the whole day unless an existing plan's times are loaded.
     */
    private static final int DEFAULT_END_HOUR = 23;
    private static final int DEFAULT_END_MINUTE = 59;
    private String mDeivceId;
    private int startHour;
    private int startMinute;
    private int endHour = DEFAULT_END_HOUR;
    private int endMinute = DEFAULT_END_MINUTE;

    @BindView(R.id.velravik_setting_sd_plan_start_time_tv)
    TextView startTv;
    @BindView(R.id.velravik_setting_sd_plan_end_time_tv)
    TextView endTv;
    @BindView(R.id.velravik_setting_sd_plan_repeat_tv)
    TextView repeatTv;

    @OnClick(R.id.velravik_setting_sd_plan_start_time_rl)
    void onClickStartTime() {
        // The picker opens at the current start time in 24-hour mode; the chosen value goes
        // through onGetStartTime so the label and recordPlan stay in step.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetStartTime(hourOfDay, minute);
            }
        }, startHour, startMinute, true).show();
    }

    @OnClick(R.id.velravik_setting_sd_plan_end_time_rl)
    void onClickEndTime() {
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                onGetEndTime(hourOfDay, minute);
            }
        }, endHour, endMinute, true).show();
    }

    private Device device;
    private RecordPlan recordPlan;
    /**
     * Second plan, record number 2, that either carries the after-midnight part of an overnight
     * range or switches off the after-midnight part of a previously overnight plan; it is built
     * only in onClickEnsure.
     */
    private RecordPlan recordPlanAcrossDay;
    /**
     * Record number passed in by the caller, default 1; used only when the device lacks multi-plan
     * support, since the other branch always uses 1 and 2.
     */
    private int thisRecordNo;
    private int thisChannelNo;
    /**
     * Copy of the plan passed in, taken before any edit; it is the baseline for checkModified and
     * for checking whether the old plan crossed midnight.
     */
    private RecordPlan originPlan;


    @OnClick(R.id.velravik_setting_sd_plan_repeat_rl)
    void onClickRepeat() {
        // 90 is the request code checked in onActivityResult
        SelectWeekActivity.startActivity(
                SdPlanActivity.this,
                90,
                (recordPlan != null) ? new RepeatBean(recordPlan.getWeek()) : null);
    }

    /**
     * On devices that support multiple SD-card plans, a start at or after the end means the range
     * crosses midnight: 22:00 to 06:00 gives 1320 >= 360, so plan 1 becomes 22:00:00-24:00:00 and
     * plan 2 becomes 00:00:00-06:00:00, both with the same week. Other devices accept only a start
     * before the end and save one plan under thisRecordNo.
     */
    void onClickEnsure(){
        if(recordPlan ==null){
            ErrorDialog.create(this,R.string.not_valid_params).show();
            return;
        }
        // A missing week falls back to the one-time repeat set.
        if(recordPlan.getWeek()==null) {
            recordPlan.setWeek(RepeatBean.once().getWeek());
        }
        if(DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device)){
            // Equal times also count as overnight here, so 08:00 to 08:00 records from 08:00 to
            // 24:00 and from 00:00 to 08:00.
            if((startHour*60+startMinute)>=(endHour*60+endMinute)){
                recordPlan.setStart_time(String.format("%02d:%02d:00",startHour,startMinute));
                recordPlan.setEnd_time(String.format("%02d:%02d:00",24,0));
                recordPlanAcrossDay = new RecordPlan();
                recordPlanAcrossDay.setStart_time(String.format("%02d:%02d:00",0,0));
                recordPlanAcrossDay.setEnd_time(String.format("%02d:%02d:00",endHour,endMinute));
                recordPlanAcrossDay.setStatus_open(true);
                recordPlanAcrossDay.setRecord_no(2);
                recordPlanAcrossDay.setWeek(recordPlan.getWeek());
            }else{
                // save this and 2
                boolean acrossDay = checkOriginPlanAccross(originPlan);
                // If the plan loaded into this screen crossed midnight, a plan 2 from 00:00 to its
                // old end time is sent with status closed. This switches off the after-midnight
                // part while plan 1 takes the new same-day range.
                if(acrossDay){
                    recordPlanAcrossDay = new RecordPlan();
                    recordPlanAcrossDay.setStart_time(String.format("%02d:%02d:00",0,0));
                    recordPlanAcrossDay.setEnd_time(originPlan.getEnd_time());
                    recordPlanAcrossDay.setStatus_open(false);
                    recordPlanAcrossDay.setRecord_no(2);
                    recordPlanAcrossDay.setWeek(recordPlan.getWeek());
                }
                recordPlan.setStart_time(String.format("%02d:%02d:00",startHour,startMinute));
                recordPlan.setEnd_time(String.format("%02d:%02d:00",endHour,endMinute));
            }
            recordPlan.setStatus_open(true);
            recordPlan.setRecord_no(1);
            mPresenter.setRecPlan(mDeivceId, thisChannelNo,recordPlan);
            if(recordPlanAcrossDay!= null){
                mPresenter.setRecPlan(mDeivceId, thisChannelNo,recordPlanAcrossDay);
            }

        }else {//only save
            if(recordPlan.getWeek()==null) {
                recordPlan.setWeek(RepeatBean.once().getWeek());
            }
            // Without multi-plan support, zero-length and overnight ranges are rejected with
            // separate messages before anything is sent.
            if((startHour*60+startMinute)==(endHour*60+endMinute)){
                ErrorDialog.create(this,R.string.air_night_mode_toast).show();
                return;
            }
            if((startHour*60+startMinute)>(endHour*60+endMinute) ){
                ErrorDialog.create(this,R.string.air_night_mode_toast1).show();
                return;
            }
            recordPlan.setStart_time(String.format("%02d:%02d:00",startHour,startMinute));
            recordPlan.setEnd_time(String.format("%02d:%02d:00",endHour,endMinute));
            recordPlan.setStatus_open(true);
            recordPlan.setRecord_no(thisRecordNo);
            mPresenter.setRecPlan(mDeivceId, thisChannelNo,recordPlan);

        }
    }

    /**
     * Applies the same overnight test as onClickEnsure: start in minutes at or after end. Parts
     * that are missing or not all digits count as 0. For example, start 23:30:00 and end 01:00:00
     * give 1410 >= 60, so the result is true.
     */
    private boolean checkOriginPlanAccross(RecordPlan originPlan) {
        if(originPlan == null){
            return false;
        }
        int originStartHour = 0,originStartMinute = 0,originEndHour = 0,originEndMinute= 0;
        String [] sh = originPlan.getStart_time().split(":");

        if(sh!=null&&sh.length>1){
            if(TextUtils.isDigitsOnly(sh[0])) {
                originStartHour = Integer.parseInt(sh[0]);
            }
            if(TextUtils.isDigitsOnly(sh[1])) {
                originStartMinute = Integer.parseInt(sh[1]);
            }

        }
        sh = originPlan.getEnd_time().split(":");

        if(sh!=null&&sh.length>1){
            if(TextUtils.isDigitsOnly(sh[0])) {
                originEndHour = Integer.parseInt(sh[0]);
            }
            if(TextUtils.isDigitsOnly(sh[1])) {
                originEndMinute = Integer.parseInt(sh[1]);
            }

        }
        return  originStartHour * 60 + originStartMinute >= originEndHour * 60 + originEndMinute;
    }

    SdPlanPresenter mPresenter;

    /**
     * plan may be null to create a new plan; the record number and channel number fall back to 1
     * when they are absent on read.
     */
    public static void startActivity(Context context, String mDeviceId, RecordPlan plan,int RecordNo,int channelNo) {
        Intent intent = new Intent(context, SdPlanActivity.class);
        intent.putExtra(KEY_DEVICE_ID,mDeviceId);
        intent.putExtra(KEY_PLAN,plan);
        intent.putExtra(KEY_RECORD_NO,RecordNo);
        intent.putExtra(KEY_CHANNEL_NO,channelNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Runs after binding because it writes to the labels. It may call finish when the Intent
        // or the device id is missing.
        loadIntent();
        mPresenter = new SdPlanPresenterImpl(this);
        initToolbar();

    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.add_plan), Color.parseColor("#000000"));
        mToolbar.setRightText(getString(R.string.done), Color.parseColor("#0099ff"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int id, View v) {
                // 0: back button, 3: right text button
                if (id == 0) {
                    onClickBack();
                }else if(id == 3){
                    onClickEnsure();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sd_plan;
    }

    void onClickBack() {

        // With unsaved edits a dialog asks whether to discard them; only OK closes the screen, and
        // any other button just dismisses the dialog.
        if (checkModified()) {
            new InfoDialog(this)
            .hasTitleView(false)
            .setInfoMessage(R.string.abandon_all_changes)
            .onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON button) {
                    dialog.dismiss();
                    if (button == InfoDialog.BUTTON.OK) {
                        finish();
                    }
                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Counts as modified when exactly one of originPlan and recordPlan is null, or when
     * RecordPlan.equals reports them different. Because originPlan is a separate copy, edits made
     * through the onGet methods show up here.
     */
    private boolean checkModified() {
        if (originPlan == null && recordPlan == null) {
            return false;
        }

        if (originPlan == null && recordPlan != null) {
            return true;
        }

        if (originPlan != null && recordPlan == null) {
            return true;
        }

        return !originPlan.equals(recordPlan);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        mDeivceId = deviceId;
        device = DeviceCache.getInstance().getDevice(mDeivceId);
        Serializable serializable = intent.getSerializableExtra(KEY_PLAN);
        if(serializable!=null) {
            recordPlan = (RecordPlan) serializable;
            // Times are read as colon-separated parts, so "08:30:00" splits into 8 and 30. A part
            // that isn't all digits keeps the field's default: 00:00 for the start and 23:59 for
            // the end.
            String[] sh = recordPlan.getStart_time().split(":");

            if (sh != null && sh.length > 1) {
                if (TextUtils.isDigitsOnly(sh[0])) {
                    startHour = Integer.parseInt(sh[0]);
                }
                if (TextUtils.isDigitsOnly(sh[1])) {
                    startMinute = Integer.parseInt(sh[1]);
                }
            }
            sh = recordPlan.getEnd_time().split(":");
            if (sh != null && sh.length > 1) {
                if (TextUtils.isDigitsOnly(sh[0])) {
                    endHour = Integer.parseInt(sh[0]);
                }
                if (TextUtils.isDigitsOnly(sh[1])) {
                    endMinute = Integer.parseInt(sh[1]);
                }
            }
            //设置页面上传进来的，需要使用copy方法取得新的对象，作为原计划使用

            originPlan = recordPlan.copy();

        }

        thisRecordNo = intent.getIntExtra(KEY_RECORD_NO,1);
        thisChannelNo = intent.getIntExtra(KEY_CHANNEL_NO ,1);
        // A new plan defaults to every day. It must exist before the onGet calls below, because
        // they write into recordPlan.
        if(recordPlan ==null){
            recordPlan = new RecordPlan();
            recordPlan.setWeek(RepeatBean.everyday().getWeek());
        }
        List<Weekday> week = recordPlan.getWeek();
        RepeatBean repeatBean = new RepeatBean( week);
        // Passing the loaded values through the same callbacks the pickers use fills the labels
        // and rewrites recordPlan's times in "HH:mm:00" form.
        onGetRepeat(repeatBean);
        onGetStartTime(startHour, startMinute);
        onGetEndTime(endHour, endMinute);
    }

    @Override
    public void onGetStartTime(int h, int m) {
        this.startHour = h;
        this.startMinute = m;
        startTv.setText(String.format("%02d:%02d", startHour, startMinute));
        // The end label is refreshed here too because the next-day prefix depends on both times.
        // On multi-plan devices, start 23:00 with end 01:00 shows the morrow text before 01:00.
        if(DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device) && (startHour*60+startMinute) >= (endHour*60+endMinute) ){
            endTv.setText(getString(R.string.morrow)+" "+String.format("%02d:%02d", endHour, endMinute));
        }else {
            endTv.setText(String.format("%02d:%02d", endHour, endMinute));
        }
        recordPlan.setStart_time(String.format("%02d:%02d:00",startHour,startMinute));
    }

    @Override
    public void onGetEndTime(int h, int m) {
        this.endHour = h;
        this.endMinute = m;
        if(DeviceFeatureHelper.isSupportMulitSdcardRecordPlan(device) && (startHour*60+startMinute) >= (endHour*60+endMinute) ){
            endTv.setText(getString(R.string.morrow)+" "+String.format("%02d:%02d", h, m));
        }else {
            endTv.setText(String.format("%02d:%02d", h, m));
        }
        recordPlan.setEnd_time(String.format("%02d:%02d:00",endHour,endMinute));
    }

    @Override
    public void onGetRepeat(RepeatBean repeatBean) {
        String repeat = repeatBean.getRepeatString();
        repeatTv.setText(repeat);
        recordPlan.setWeek(repeatBean.getWeek());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String err) {
        // Errors that arrive while the activity is paused are dropped instead of opening a dialog.
        if (!isActivityPaused()) {
            ErrorDialog.create(this, err).show();
        }
    }

    @Override
    public void onSetRecPlanSucc() {

        // The application context is used because the activity finishes right after.
        ToastUtil.showToast(getApplicationContext(),R.string.success);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the week selector started with request code 90 that carries
        // a RepeatBean updates the repeat days; a cancelled selection leaves them unchanged.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            if (data != null) {
                Serializable s = data.getSerializableExtra(SelectWeekActivity.KEY_REPEAT_BEAN);
                if (s != null && s instanceof RepeatBean) {
                    onGetRepeat((RepeatBean) s);
                }
            }
        }
    }
}
