/*
 * Collects the Wi-Fi name and password that a camera should join, asks the Airlink presenter for
 * configuration data, and then opens the next add-device screen. The settings presenter fills the
 * fields through onShowSsid and onShowPassword and validates the input. The Airlink presenter
 * answers through the two onGetAirlinkConfig callbacks. Each resume reloads the current Wi-Fi info
 * and re-prepares the shared Airlink singleton; on API 27 and later it first makes sure fine
 * location is granted, and it watches the location setting if that is off. mGotoAirlink links the
 * next-step path to onPause and decides whether Airlink is stopped when the screen goes away.
 */
package com.hw.velravik.camera.adddevice;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.result.v5.airlink.GetSerialWifiInfoResult;
import com.velravik.ui.Utils;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.adddevice.entity.WifiInfoEntity;
import com.hw.velravik.camera.adddevice.presenter.AirLinkPresenterImpl;
import com.hw.velravik.camera.adddevice.presenter.IAirLinkPresenter;
import com.hw.velravik.camera.adddevice.presenter.IWifiSettingPresenter;
import com.hw.velravik.camera.adddevice.presenter.WifiSettingPresenterImpl;
import com.hw.velravik.camera.adddevice.util.WifiUtil;
import com.hw.velravik.camera.adddevice.view.IAirlinkView;
import com.hw.velravik.camera.adddevice.view.IWifiSettingView;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

public class WifiSettingActivity extends BaseActivity implements IWifiSettingView, IAirlinkView {
    /**
     * These are values for the from extra. Only FROM_RESET changes anything here, by showing
     * tvTip; any other value, including the default 0, hides it.
     */
    public static final int FROM_RESET = 1000;
    public static final int FROM_FIRST = 1001;
    @BindView(R.id.et_wifi_psd) EditText mWifiPwdEditText;
    @BindView(R.id.et_ssid) EditText mSsidEditText;
    @BindView(R.id.iv_eye_control) ImageView mEyeControlBtn;
    @BindView(R.id.tv_tip) TextView tvTip;
    @BindView(R.id.tv_change_wifi) TextView tvChangeWifi;
    WifiInfoEntity mWifiInfo;
    /**
     * initData overwrites this initializer with the intent extra, which is null when the screen is
     * started without it.
     */
    private DeviceCategory mDevCategory = DeviceCategory.CV70;//这个地方传过来的是自定义的设备类型
    private boolean mIsPwdVisible = true;
    private IWifiSettingPresenter mPresenter;
    private IAirLinkPresenter mAirlinkPresenter;
    /**
     * True from the moment a valid next step sends the config request until the next onResume.
     * While it is true, onPause leaves Airlink prepared.
     */
    private boolean mGotoAirlink = false;
    private String mDevId;
    private int from;
    private AddDevMethod mAddMethod = AddDevMethod.SMART_ADD;
    /**
     * Created at most once, on the first location grant while location services are off, and
     * unregistered in onDestroy.
     */
    private ContentObserver mGpsMonitor = null;
    private LocationManager mLocationManager;
    /**
     * Kept so that a rationale dialog from an earlier resume is dismissed before a new one is
     * shown.
     */
    private AlertDialog permissionDialog;

    /**
     * Passes no extras, so initData reads a null device id, add method and category, and a from of
     * 0.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        context.startActivity(intent);
    }


    /**
     * The extra keys must match the ones initData reads.
     */
    public static void startActivity(Context context, String devId, int from, AddDevMethod addMethod, DeviceCategory category) {
        Intent intent = new Intent(context, WifiSettingActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("from", from);
        intent.putExtra("addMethod", addMethod);

        intent.putExtra("deviceCategory", category);  // 就是这个类型(自定义的)


        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so the window, which shows the Wi-Fi password, is secured
        // from the start and cannot be captured in screenshots.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.set_net), Color.parseColor("#000000"));
        mToolbar.setRightIcon(R.drawable.help);
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int action, View v) {
                // The right icon is the help icon set above.
                if (action == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                } else if (action == SimpleToolbar.ACTION_RIGHT_ICON) {
                    QuestionActivity.startActivity(WifiSettingActivity.this, false, mDevCategory);
                }
            }
        });
    }


    /**
     * The checks run in order: Wi-Fi connected, not a 5 GHz network, length limits, then presenter
     * validation. Any failure returns without starting Airlink. The 5 GHz case continues only
     * through show5GWifiDialog.
     */
    @OnClick(R.id.btn_next)
    void onClickNext() {
        if (!NetStateBaseUtil.isWifiConnected()) {
            showNoNetConnectDialog();
            return;
        }
        if (NetStateBaseUtil.is5GWifi(this)) {
            show5GWifiDialog();
            return;
        }

        // The limits count bytes in the default charset, not characters. An SSID of 11 three-byte
        // UTF-8 characters is 33 bytes and is rejected, while 32 ASCII letters pass.
        if (mSsidEditText.getText().toString().getBytes().length > 32 || mWifiPwdEditText.getText().toString().getBytes().length > 64) {
            Toast.makeText(WifiSettingActivity.this, R.string.ssid_pwd_too_long, Toast.LENGTH_SHORT).show();
            return;
        }

        // Security capabilities are looked up for the SSID as typed in the field, using the SDK's
        // context.
        mWifiInfo = new WifiInfoEntity(
                mSsidEditText.getText().toString(),
                mWifiPwdEditText.getText().toString(),
                WifiUtil.getCapabilities(Velravik.get().getBuilder().getContext(), mSsidEditText.getText().toString()));
        if (mPresenter.verifyWifiInfo(mWifiInfo)) {
            // Set before the request so that a pause while it runs, or when the next screen opens,
            // leaves Airlink prepared.
            setGotoAirlink(true);
            showLoading();
            mAirlinkPresenter.getAirLinkConfigInfo(mWifiInfo); // airlink的操作
        }
    }

    @OnClick(R.id.tv_knowmore)
    void onClickKnowMore() {
        KnowMoreActivity.startActivity(WifiSettingActivity.this);
    }


    @OnClick(R.id.iv_eye_control)
    void controlPwdVisibility() {
        // Switches between the hidden and visible password input types. The selection is set to
        // the text length after each switch so the cursor stays at the end.
        if (mIsPwdVisible) {
            mIsPwdVisible = false;
            mWifiPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mWifiPwdEditText.setSelection(mWifiPwdEditText.getText().length());
            mEyeControlBtn.setImageResource(R.drawable.eye_off);
        } else {
            mIsPwdVisible = true;
            mWifiPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mWifiPwdEditText.setSelection(mWifiPwdEditText.getText().length());
            mEyeControlBtn.setImageResource(R.drawable.eye_on);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it touches the bound views.
     */
    private void initData() {
        mDevId = getIntent().getStringExtra("devId");
        from = getIntent().getIntExtra("from", 0);
        // getSerializableExtra gives null for a missing key, which replaces the SMART_ADD and CV70
        // defaults. A null method later takes the QR branch in onGetAirlinkConfigInfoSuccess.
        mAddMethod = (AddDevMethod) getIntent().getSerializableExtra("addMethod");
        mDevCategory = (DeviceCategory) getIntent().getSerializableExtra("deviceCategory");  //取得这个类型

        mPresenter = new WifiSettingPresenterImpl(this);
        mAirlinkPresenter = new AirLinkPresenterImpl();
        mAirlinkPresenter.bindAirLinkView(this);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (from == FROM_RESET) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        // Forces the hidden state whatever the field initializer says, so the first eye tap
        // reveals the password.
        mIsPwdVisible = false;
        mWifiPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEyeControlBtn.setImageResource(R.drawable.eye_off);

        // block copy/paste on the password field
        mWifiPwdEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // Blocking long press as well keeps the selection menu from opening at all.
        mWifiPwdEditText.setLongClickable(false);


    }

    @Override
    protected void onResume() {
        // onResume runs on first show and on return from the system Wi-Fi or permission screens,
        // so the shown network is refreshed each time.
        super.onResume();
        // From API 27 the SSID field starts editable and the permission is checked; the numeric
        // code 3 passed to checkPermission is taken as given. Below API 27 the field stays locked
        // and only the presenter fills it.
        if (Build.VERSION.SDK_INT >= 27) {
            mSsidEditText.setEnabled(true);
            if (!new RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // When Utils.isHuawei is true the request goes out directly. Elsewhere a rationale
                // dialog comes first, and cancelling it closes this screen.
                if (Utils.isHuawei()) {
                    checkPermission(3, Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                        permissionDialog = null;
                    }
                    permissionDialog = new AlertDialog.Builder(this)
                            .setMessage(R.string.gsp_permission_tip)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                checkPermission(3, Manifest.permission.ACCESS_FINE_LOCATION);
                                dialog.dismiss();
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .create();
                    permissionDialog.show();
                }
            }
        } else {
            mSsidEditText.setEnabled(false);
        }

        // Cleared here so that after a return from the next step, onPause stops Airlink again.
        setGotoAirlink(false);
        mPresenter.loadCurrentWifiInfo();  // 对应接口的两个方法
        // Stops an already prepared session, so every prepare starts from a stopped state with
        // interval 2.
        if (Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().stop();
        }
        Airlink.getInstance().setInterval(2);
        Airlink.getInstance().prepare();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Airlink is stopped only when leaving for something other than the configuration flow.
        if (!isGotoAirlink() && Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if location was already on, or if the permission was never granted while this
        // instance existed.
        if (mGpsMonitor != null) {
            getContentResolver().unregisterContentObserver(mGpsMonitor);
        }
    }

    private boolean isGotoAirlink() {
        return mGotoAirlink;
    }

    /**
     * Returns the value just assigned; callers ignore it.
     */
    private boolean setGotoAirlink(boolean gotoAirlink) {
        return mGotoAirlink = gotoAirlink;
    }

    /**
     * The OK button opens the system Wi-Fi settings. The other button repeats the length check,
     * entity building and validation from onClickNext, skipping only the connection and 5 GHz
     * checks, so a change to one copy must be made in the other.
     */
    private void show5GWifiDialog() {
        InfoDialog dialog = new InfoDialog(this);
        dialog
                .setInfoMessageStyle(R.color.cl_cccccc, 12)
                .setInfoMessage("当前手机连接的是5GHz WLAN，请确认2.4GHz WLAN名称是否相同")
                .setInfoTitleStyle(R.color.cl_333333, 14)
                .setInfoTitle("如果家里只有一个WLAN,请点击“继续”")
                .setokButtonText(R.string.change_net)
                .setcancelButtonText(R.string.continue_next)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == InfoDialog.BUTTON.OK) {
                            onClickChangeWifi();
                        } else {  // 确定之后
                            if (mSsidEditText.getText().toString().getBytes().length > 32 || mWifiPwdEditText.getText().toString().getBytes().length > 64) {
                                Toast.makeText(WifiSettingActivity.this, R.string.ssid_pwd_too_long, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            mWifiInfo
                                    = new WifiInfoEntity(mSsidEditText.getText().toString(),
                                                          mWifiPwdEditText.getText().toString(),
                                                         WifiUtil.getCapabilities(Velravik.get().getBuilder().getContext(), mSsidEditText.getText().toString()));
                            if (mPresenter.verifyWifiInfo(mWifiInfo)) {
                                setGotoAirlink(true);
                                showLoading();
                                mAirlinkPresenter.getAirLinkConfigInfo(mWifiInfo);
                            }
                        }
                    }
                })
                .show();
    }


    /**
     * Only informs the user, who must connect and tap next again.
     */
    private void showNoNetConnectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.check_net_state);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void onGetAirlinkConfigInfoFailed() {
        hideLoading();
        Toast.makeText(this, R.string.get_airlink_config_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetAirlinkConfigInfoSuccess(GetSerialWifiInfoResult result) {
        hideLoading();
        if (mDevId == null) {
            if (mAddMethod == AddDevMethod.SMART_ADD) {
                SearchDevActivity.startActivity(this, result, mWifiInfo, mAddMethod);
            } else {
                QrAddActivity.startActivity(this, mWifiInfo, result.getCheckCode(), mDevCategory, null);
            }
        } else {
            QrAddActivity.startActivity(this, mWifiInfo, result.getCheckCode(), mDevCategory, mDevId);
        }

    }

    @Override
    public void onShowSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            mWifiPwdEditText.setText("");
        } else if (!ssid.equals(mSsidEditText.getText().toString())) {
            mWifiPwdEditText.setText("");
        }

        if (!"<unknown ssid>".equals(ssid)) {
            if (!TextUtils.isEmpty(ssid)) {
                mSsidEditText.setText(ssid);
                mSsidEditText.setEnabled(false);
                mSsidEditText.setAlpha(0.5f);
            }
        }
    }

    @Override
    public void onShowPassword(String password) {
        mWifiPwdEditText.setText(password);
        if (!TextUtils.isEmpty(password)) {
            mWifiPwdEditText.setSelection(password.length());
        }
    }

    @Override
    public void onSsidError(String errorcode) {
        Toast.makeText(this, errorcode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordError(String errorcode) {
    }

    @OnClick(R.id.tv_change_wifi)
    public void onClickChangeWifi() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    public void onGranted(Permission p) {
        super.onGranted(p);
        // Compared by value, so any string instance holding the same permission name matches.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(p.name)) {
            boolean locationEnabled = isLocationEnabled();
            if (!locationEnabled) {
                //监听gps定位的变化
                if (mGpsMonitor == null) {
                    mGpsMonitor = new ContentObserver(null) {
                        @Override
                        public void onChange(boolean selfChange) {
                            super.onChange(selfChange);
                            // Only the GPS provider is checked, so turning on network-only
                            // location does not cause a reload.
                            boolean enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            if (enabled) {
                                mPresenter.loadCurrentWifiInfo();
                            }
                        }
                    };
                    getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
                }
                // Shown on every grant while location is off, even after the watcher already
                // exists.
                ToastUtil.showToast(this, "Android 9.0设备请打开GPS定位才可以获取WiFi名称");

            } else {
                mPresenter.loadCurrentWifiInfo();
            }
        }
    }

    @Override
    public void onDenied(Context context, Permission p, int tipsStyle) {
        super.onDenied(context, p, tipsStyle);
        if (p.name == Manifest.permission.ACCESS_FINE_LOCATION) {
            ToastUtil.showToast(this, "获取定位权限失败,Android 9.0设备需要定位权限才可以获取WiFi名称");
        }
    }

    /**
     * Used only on a location grant, to decide between reloading now and waiting for the setting
     * to change.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // A missing LOCATION_MODE setting counts as off.
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Before KitKat, any listed provider counts as enabled.
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
