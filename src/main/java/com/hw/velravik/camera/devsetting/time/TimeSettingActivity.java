/*
 * Lets the user view and change a device's clock and time zone. onCreate reads the device id from
 * an extra keyed by the class name, adjusts rows by product type and asks the presenter for
 * current values. Those values come back through onGetTime and onGetTimeZone and are cached in
 * time, timeZone and timeZoneNum. Edits made in DeviceTimeActivity or DeviceTimeZoneActivity
 * re-enter through onActivityResult and the same two callbacks. The done action or the phone-sync
 * dialog then sends the cached values to the presenter, and a successful time set reloads the
 * data.
 */
package com.hw.velravik.camera.devsetting.time;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.time.devicetime.DeviceTimeActivity;
import com.hw.velravik.camera.devsetting.time.devicezone.DeviceTimeZoneActivity;
import com.hw.velravik.camera.devsetting.time.model.TimeSettingModelImpl;
import com.hw.velravik.camera.devsetting.time.presenter.TimeSettingPresenter;
import com.hw.velravik.camera.devsetting.time.presenter.TimeSettingPresenterImpl;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.DateTimeUtil;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class TimeSettingActivity extends BaseActivity implements TimeSettingView {

    /**
     * Prefixed with the fully qualified class name; only startActivity and loadIntent use this
     * key.
     */
    private static final String KEY_DEVICE_ID = TimeSettingActivity.class.getName() + ".KEY_DEVICE_ID";
    /**
     * Set only after loadIntent finds a non-empty id.
     */
    private String mDeivceId;

    @BindView(R.id.velravik_setting_device_time_tv)
    TextView timeTv;
    @BindView(R.id.velravik_setting_device_zone_tv)
    TextView zoneTv;
    @BindView(R.id.velravik_setting_aqi_season_rl)
    RelativeLayout selectSeasonRl;
    @BindView(R.id.velravik_setting_device_time_rl)
    RelativeLayout deviceTimeRl;
    @BindView(R.id.tv_sync_device_time)
    TextView tvSyncDevTime;

    private TimeSettingPresenter mPresenter;

    /**
     * Zone number sent along with timeZone; 0 until a zone arrives.
     */
    int timeZoneNum;
    /**
     * Device time in seconds; it stays 0 until the presenter or the time picker supplies a value.
     */
    long time = 0;
    /**
     * First whitespace-separated token of the zone label; empty until a zone arrives.
     */
    String timeZone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }
    public static void startActivity(Context context, String deviceId){
        Intent intent = new Intent(context, TimeSettingActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntent();
        ButterKnife.bind(this);
        Device device = DeviceCache.getInstance().getDevice(mDeivceId);
        // Only the first product type is checked. SYLPH devices show the season row and the sync
        // label; others hide the season row and blank the label's text.
        if (device.getProductTypes().get(0) == ProductType.SYLPH) {
            selectSeasonRl.setVisibility(View.VISIBLE);
            tvSyncDevTime.setVisibility(View.VISIBLE);
        } else {
            selectSeasonRl.setVisibility(View.GONE);
            tvSyncDevTime.setText("");
        }
        // The presenter gets a new model and this activity as its view; loadData leads to the
        // onGetTime and onGetTimeZone callbacks.
        mPresenter = new TimeSettingPresenterImpl(new TimeSettingModelImpl(), this);
        mPresenter.loadData(mDeivceId);
        initToolbar();
    }
    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(this.getString(R.string.iot_setting_time_setting), Color.parseColor("#000000"));
        mToolbar.setRightText(this.getString(R.string.done), Color.parseColor("#0acc7a"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int actionsId, View view) {
                // 0 is the left (back) action, 3 the right "done" text
                if (actionsId == 0) {
                    TimeSettingActivity.this.finish();
                } else if (actionsId == 3) {
                    onClickEnsure();
                }
            }
        });
    }
    @OnClick(R.id.velravik_setting_sync_phone_rl)
    void onClickSync() {
        InfoDialog dialog = InfoDialog.create(this)
                .hasTitleView(false)
                .setInfoMessage(R.string.if_sync_phone)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == InfoDialog.BUTTON.OK) {
                            // Sends the phone's current time in whole seconds (12345678 ms becomes
                            // 12345) with the cached zone, ignoring the edited time field.
                            mPresenter.setTime(mDeivceId, System.currentTimeMillis() / 1000, timeZone, timeZoneNum);
                        }
                    }
                });
        dialog.show();
    }

    void onClickEnsure() {

        // Sends the cached time, zone and zone number; before any data arrives these are 0, "" and
        // 0.
        mPresenter.setTime(mDeivceId, time, timeZone, timeZoneNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.velravik_setting_aqi_season_rl)
    void onClickSeason(){
    }
    /**
     * Finishes when there is no intent or the id extra is null or empty; otherwise stores the id.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return;
        }
        this.mDeivceId = mDeviceId;
    }

    @OnClick(R.id.velravik_setting_device_time_rl)
    void onClickDeviceTime() {
        // Passes the current time in seconds so the picker can start from it; the choice comes
        // back through onActivityResult.
        DeviceTimeActivity.startActivity(this, mDeivceId, time);
    }

    @OnClick(R.id.velravik_setting_time_zone_rl)
    void onClickDeviceTimeZone() {
        DeviceTimeZoneActivity.startActivity(this, mDeivceId, timeZone);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
        // Errors that arrive while the activity is paused are dropped instead of shown.
        if (!isActivityPaused()) {
            ToastUtil.showToast(this, errorMsg);
        }
    }

    @Override
    public void onGetTime(long time) {
        this.time = time;
        // time is in seconds but the formatter takes milliseconds, e.g. 86400 becomes 86400000.
        this.timeTv.setText(DateTimeUtil.getTimeStringDefaultPattern(time * 1000));
    }

    @Override
    public void onGetTimeZone(String timeZone, int timeZoneNum) {
        // Only the leading token is kept for sending, e.g. "GMT+08:00 Local" stores "GMT+08:00"
        // while the label shows the whole string; an empty string stores "".
        this.timeZone = timeZone.split("\\s+")[0];
        this.timeZoneNum = timeZoneNum;
        this.zoneTv.setText(timeZone);
        if(timeZone.isEmpty()){
        }
    }

    @Override
    public void onSetTimeZoneSucc() {
        ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
    }

    @Override
    public void onSetTimeSucc() {
        // Reloads so the label shows the device's time as it is after the set.
        mPresenter.loadData(mDeivceId);
        ToastUtil.showToast(getApplicationContext(), R.string.set_time_success);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched by the "from" extra, which names the sending activity; any other
        // sender is ignored.
        if (data != null && resultCode == RESULT_OK) {
            String from = data.getStringExtra("from");
            if (TextUtils.equals(from, DeviceTimeActivity.class.getName())) {
                // Missing fields default to 0, except day, which defaults to 1. The millis are
                // divided by 1000, so onGetTime gets seconds just as it does from the presenter.
                int year = data.getIntExtra("year", 0);
                int month = data.getIntExtra("month", 0);
                int day = data.getIntExtra("day", 1);
                int hour = data.getIntExtra("hour", 0);
                int minute = data.getIntExtra("minute", 0);
                long time = DateTimeUtil.getTimeMillis(year, month, day, hour, minute, 0);
                onGetTime(time / 1000);
            } else if (TextUtils.equals(from, DeviceTimeZoneActivity.class.getName())) {
                String timezone = data.getStringExtra("timeZone");
                // Zone results go through onGetTimeZone, so they get the same token split.
                int tzs = data.getIntExtra("timeZoneNum", 0);
                onGetTimeZone(timezone, tzs);
            }
        }
    }
}
