/*
 * Shows the firmware versions and change logs for one device id and drives its upgrade. init
 * creates the presenter and asks it to check firmware; results come back through onFirmwaveInfo.
 * That method reads the upgrade status, fills the version lines, and sets the text of the single
 * action button, and onClick picks its action from that text. While an upgrade runs, a Timer
 * re-checks every 5 s so onFirmwaveInfo keeps refreshing; failure, success or onDestroy stops it.
 * An int "progress" in the "updateProress" preferences is reset to 0 at several state changes.
 */
package com.hw.velravik.camera.devsetting.rom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.entity.FirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.Timer;
import java.util.TimerTask;

import main.MainActivity;

public class FirmwareActivity extends BaseActivity implements FirmwareView {

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_updating)
    TextView tvUpdating;
    @BindView(R.id.tv_update_tips)
    TextView tvUpdateTip;
    @BindView(R.id.tv_new_firmware)
    TextView tvNewFirmware;
    @BindView(R.id.tv_new_content)
    TextView tvNewContent;
    @BindView(R.id.tv_device_firmware)
    TextView tvDeviceFirmware;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_wifi_firmware)
    TextView tvWifiFirmware;

    /**
     * Receives this activity as its view and reports back through onFirmwaveInfo.
     */
    private FirmwarePresenter mPresenter;
    /**
     * Non-null only while polling is scheduled.
     */
    private Timer mTimer;
    private String mDeviceId;

    // 0: latest, 1: new version available, 2: upgrading, 4: upgrade failed
    int romStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        init();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.verson_and_upgrade_title), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // 0: left action (back)
                if (which == 0) {
                    onBackPressed();
                }
            }
        });
    }

    private void init() {
        mPresenter = new FirmwarePresenter(this);
        // The id comes from the "device_id" extra that startActivity sets, and every later check
        // and upgrade call uses it.
        mDeviceId = getIntent().getStringExtra("device_id");
        mPresenter.checkFirmware(mDeviceId);
    }

    public static void startActivity(Context from, String deviceId) {
        Intent intent = new Intent(from, FirmwareActivity.class);
        intent.putExtra("device_id", deviceId);
        from.startActivity(intent);
    }

    @OnClick(R.id.tv_update)
    public void onClick(View view) {
        // The action depends on comparing the button's current text with string resources, so the
        // texts set in onFirmwaveInfo decide which branch runs; text matching none of them does
        // nothing.
        if (tvUpdate.getId() == view.getId() && tvUpdate.getText().equals(getResources().getString(R.string.firmware_update_now))) {
            if (NetStateBaseUtil.isAvailable()) {
                // The stored progress goes back to 0 before a new upgrade starts.
                BaseApplication.mContext.getSharedPreferences("updateProress", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("progress", 0)
                        .apply();
                startUpdating();
            } else {
                ToastUtil.showToast(BaseApplication.mContext, R.string.net_disconnect);
            }
        } else if (tvUpdate.getId() == view.getId() && tvUpdate.getText().equals(getResources().getString(R.string.firmware_return))) {
            onBackPressed();
        } else if (tvUpdate.getId() == view.getId() && tvUpdate.getText().equals(getResources().getString(R.string.firmware_retry))) {
            if (NetStateBaseUtil.isAvailable()) {
                // The recorded failure is cleared before retrying, then the in-progress look that
                // onFirmwaveInfo uses for status 2 is restored.
                FirmwaveUpgrader.confirmAndResetUpgradeFailed(this, mDeviceId);
                BaseApplication.mContext.getSharedPreferences("updateProress", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("progress", 0)
                        .apply();
                progress.setVisibility(View.VISIBLE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvUpdating.setText(R.string.firmware_updating);
                startUpdating();
            } else {
                ToastUtil.showToast(BaseApplication.mContext, R.string.net_disconnect);
            }
        }
    }


    /**
     * Checks firmware after 1 s and then every 5 s on the Timer's own thread, not the main thread;
     * the null check stops repeated calls from starting a second timer.
     */
    private void timeCheck() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mPresenter.checkFirmware(mDeviceId);
                }
            }, 1000, 5000);
        }
    }

    private void cancelTimeCheck() {
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let
            // timeCheck create a fresh one.
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_firmware;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so the presenter is not asked to check firmware after the screen is gone.
        cancelTimeCheck();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // romStatus holds the status from the latest callback; while it is 2 (upgrading), leaving
        // also opens MainActivity with true.
        if (romStatus == 2) {
            MainActivity.startActivity(this, true);
        }
    }

    private void startUpdating() {
        LogUtil.e("Firmware", "开始升级");
        String userName = UserCache.getCache().getUser().getAccountName();
        // The upgrade is requested first, then the progress view, polling and the presenter's
        // progress start, so later polls can report the new status.
        FirmwaveUpgrader.upgrade(FirmwareActivity.this, userName, mDeviceId
                , UpgradeTypeUtil.getUpgradeType(mDeviceId)
                , true);
        progress.setVisibility(View.VISIBLE);
        timeCheck();
        mPresenter.startProgress();
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFirmwaveInfo(DevFirmwaveInfo deviceFirmwaveInfo, DevFirmwaveInfo wifiFirmwaveInfo) {

        int upgradeType = UpgradeTypeUtil.getUpgradeType(mDeviceId);  //固件类型, 1 表示带WiFi固件
        // Refreshed on every callback, so each poll can move the screen to another state and
        // onBackPressed sees the newest value.
        romStatus = UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId);
        LogUtil.e("Firmware", "onFirmwaveInfo upgradeType:" + upgradeType + ",romStatus:" + romStatus);
        //WiFi
        String deviceChangeLog = "";
        String wifiChangeLog = "";
        // Type 1 shows both a device and a Wi-Fi version line and joins both change logs; any
        // other type hides the Wi-Fi line and shows only the device log.
        if (upgradeType == 1) {
            tvWifiFirmware.setVisibility(View.VISIBLE);
            //Device
            if (deviceFirmwaveInfo != null) {
                FirmwaveInfo deviceCurFirmwareInfo = deviceFirmwaveInfo.getCurrentFirmwaveInfo();
                FirmwaveInfo deviceLatestFirmwaveInfo = deviceFirmwaveInfo.getNewestFirmwaveInfo();

                // Any status but 0, including upgrading and failed, shows "current, can update to,
                // newest"; a missing piece of info appears as an empty string.
                if (romStatus != 0) {
                    tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device)
                            + (deviceCurFirmwareInfo != null ? deviceCurFirmwareInfo.getRomVersion() : "") + " "
                            + getResources().getString(R.string.firmware_can_update_to) + " "
                            + (deviceLatestFirmwaveInfo != null ? deviceLatestFirmwaveInfo.getRomVersion() : "")
                    );
                    deviceChangeLog = deviceLatestFirmwaveInfo != null ? deviceLatestFirmwaveInfo.getRomChangeLog() : "";
                    // Change logs are normalised to "" so the concatenation into tvContent below
                    // never shows the word "null".
                    if (deviceChangeLog == null) {
                        deviceChangeLog = "";
                    }
                } else {
                    tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device)
                            + (deviceCurFirmwareInfo != null ? deviceCurFirmwareInfo.getRomVersion() : "") + " "
                            + getResources().getString(R.string.firmware_no_update)
                    );
                }
            }

            //Wifi
            if (wifiFirmwaveInfo != null) {
                FirmwaveInfo wifiCurFirmwareInfo = wifiFirmwaveInfo.getCurrentFirmwaveInfo();
                FirmwaveInfo wifiLastestFirmwareInfo = wifiFirmwaveInfo.getNewestFirmwaveInfo();
                if (romStatus != 0) {
                    tvWifiFirmware.setText(getResources().getString(R.string.firmware_wifi)
                            + (wifiCurFirmwareInfo != null ? wifiCurFirmwareInfo.getRomVersion() : "") + " "
                            + getResources().getString(R.string.firmware_can_update_to) + " "
                            + (wifiLastestFirmwareInfo != null ? wifiLastestFirmwareInfo.getRomVersion() : "")
                    );
                    wifiChangeLog = wifiLastestFirmwareInfo != null ? wifiLastestFirmwareInfo.getRomChangeLog() : "";
                    if (wifiChangeLog == null) {
                        wifiChangeLog = "";
                    }
                } else {
                    tvWifiFirmware.setText(getResources().getString(R.string.firmware_wifi)
                            + (wifiCurFirmwareInfo != null ? wifiCurFirmwareInfo.getRomVersion() : "") + " "
                            + getResources().getString(R.string.firmware_no_update)
                    );
                }
            }
            // The logs are joined with a newline, so a device log "A" with no Wi-Fi log gives
            // "A\n".
            tvContent.setText(deviceChangeLog + "\n" + wifiChangeLog);

            // Each status sets the button text that onClick matches later: 1 gives update now, 2
            // and 0 give return, and 4 gives retry.
            if (romStatus == 1) { // 有新的版本
                progress.setVisibility(View.GONE);
                tvUpdateTip.setVisibility(View.GONE);
                tvUpdate.setText(R.string.firmware_update_now);
            } else if (romStatus == 2) {  // 正在升级
                progress.setVisibility(View.VISIBLE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvUpdating.setText(R.string.firmware_updating);
                tvUpdate.setText(R.string.firmware_return);
                tvUpdateTip.setVisibility(View.GONE);
                // Polling is started or kept while upgrading, so the screen notices when the
                // status turns 0 or 4.
                timeCheck();
            } else if (romStatus == 4) {  // 升级失败
                progress.setVisibility(View.GONE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.close_red), null, null, null);
                tvUpdating.setText(R.string.firmware_update_failed);
                tvUpdateTip.setVisibility(View.GONE);
                tvUpdate.setText(R.string.firmware_retry);
                // Failure and success both stop polling; a retry starts it again through
                // startUpdating.
                cancelTimeCheck();
            } else if (romStatus == 0) { //   无新的版本
                progress.setVisibility(View.GONE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cancel_green), null, null, null);
                tvUpdating.setText(R.string.firmware_update_success);
                tvUpdate.setText(R.string.firmware_return);
                tvUpdateTip.setVisibility(View.GONE);
                cancelTimeCheck();
            }
        } else {  //普通固件(常规)
            // Normal firmware has no Wi-Fi part, so only the device line and its change log are
            // shown.
            tvWifiFirmware.setVisibility(View.GONE);
            //Device
            if (deviceFirmwaveInfo != null) {
                if (romStatus != 0) {
                    // As in the Wi-Fi branch, missing current or newest info shows as "".
                    FirmwaveInfo deviceCurFirmwareInfo = deviceFirmwaveInfo.getCurrentFirmwaveInfo();
                    FirmwaveInfo deviceLatestFirmwaveInfo = deviceFirmwaveInfo.getNewestFirmwaveInfo();
                    tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device)
                            + (deviceCurFirmwareInfo != null ? deviceCurFirmwareInfo.getRomVersion() : "") + " "
                            + getResources().getString(R.string.firmware_can_update_to) + " "
                            + (deviceLatestFirmwaveInfo != null ? deviceLatestFirmwaveInfo.getRomVersion() : ""));
                    tvContent.setText(deviceLatestFirmwaveInfo != null ? deviceLatestFirmwaveInfo.getRomChangeLog() : "");
                } else {
                    tvDeviceFirmware.setText(getResources().getString(R.string.firmware_device)
                            + deviceFirmwaveInfo.getCurrentFirmwaveInfo().getRomVersion() + " "
                            + getResources().getString(R.string.firmware_no_update));
                }
            } else {
                // With no device info both texts are cleared, and the status handling below still
                // runs.
                tvDeviceFirmware.setText("");
                tvContent.setText("");
            }

            if (romStatus == 1) { // 有新版本
                // For normal firmware, a new version also resets the stored progress to 0.
                BaseApplication.mContext.getSharedPreferences("updateProress", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("progress", 0)
                        .apply();
                progress.setVisibility(View.GONE);
                tvUpdate.setText(R.string.firmware_update_now);
                tvUpdateTip.setVisibility(View.GONE);
            } else if (romStatus == 2) {  // 处于升级状态
                progress.setVisibility(View.VISIBLE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvUpdating.setText(R.string.firmware_updating);
                tvUpdate.setText(R.string.firmware_return);
                tvUpdateTip.setVisibility(View.GONE);
                // The presenter's progress starts only if it is not already running, so repeated
                // polls during an upgrade do not restart it.
                if (!mPresenter.isProgressing()) {
                    mPresenter.startProgress();
                }
                timeCheck();
            } else if (romStatus == 4) {  // 升级失败
                progress.setVisibility(View.GONE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.close_red), null, null, null);
                tvUpdating.setText(R.string.firmware_update_failed);
                tvUpdateTip.setVisibility(View.GONE);
                tvUpdate.setText(R.string.firmware_retry);
                cancelTimeCheck();
            } else if (romStatus == 0) { //  无新的版本
                // On success the running progress is stopped and the stored progress reset before
                // the success state is shown.
                if (mPresenter.isProgressing()) {
                    mPresenter.stopProgress();
                }
                BaseApplication.mContext.getSharedPreferences("updateProress", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("progress", 0)
                        .apply();
                progress.setVisibility(View.GONE);
                tvUpdating.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cancel_green), null, null, null);
                tvUpdating.setText(R.string.firmware_update_success);
                tvUpdate.setText(R.string.firmware_return);
                tvUpdateTip.setVisibility(View.GONE);
                cancelTimeCheck();
            }
        }
    }
}
