/*
 * Shows the information screen for one camera, identified by the device id passed in the intent.
 * onCreate checks that the id is present and cached, builds the info and firmware presenters, and
 * starts a firmware check. Each onResume asks the info presenter for owner, base info, network and
 * Wi-Fi data, and its results come back through the SettingProductView callbacks, which fill the
 * bound TextViews. The firmware version is always read from DeviceCache rather than from callback
 * arguments. It is refreshed on resume, after the firmware check reports, and when
 * onGetDevsLogoOver fires.
 */
package com.hw.velravik.camera.devsetting.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.cloud.presenter.DevLogoPresenterImpl;
import com.hw.velravik.camera.cloud.presenter.IDevLogoPresenter;
import com.hw.velravik.camera.cloud.view.IDevLogoView;
import com.hw.velravik.camera.devsetting.product.model.SettingProductModelImpl;
import com.hw.velravik.camera.devsetting.product.presenter.SettingIotProductPresenter;
import com.hw.velravik.camera.devsetting.product.presenter.SettingIotProductPresenterImpl;
import com.hw.velravik.camera.devsetting.rom.FirmwarePresenter;
import com.hw.velravik.camera.devsetting.rom.FirmwareView;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.Arrays;

public class SettingProductActivity  extends BaseActivity implements SettingProductView,FirmwareView,IDevLogoView {

    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    private String mDeviceId;

    @BindView(R.id.velravik_setting_iot_product_owner_tv)
    TextView ownerTv;
    @BindView(R.id.velravik_setting_iot_product_deviceid)
    TextView deviceIdTv;

    @BindView(R.id.velravik_setting_iot_product_devicesn)
    TextView deviceSnTv;
    @BindView(R.id.velravik_setting_iot_product_product_type)
    TextView productTypeTv;

    @BindView(R.id.device_connect_wifi)
    TextView tvWifi;
    @BindView(R.id.tv_firmware_value)
    TextView tvFirmware;
    FirmwarePresenter firmwarePresenter;
    @BindView(R.id.tv_ip_address)
    TextView tvMac;
    SettingIotProductPresenter mPresenter;
    private IDevLogoPresenter mDevLogoPresenter;

    /**
     * Puts the id under KEY_DEVICE_ID, the extra that loadIntent reads back; a null id makes the
     * new screen finish at once.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, SettingProductActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The seven @BindView fields are filled here through the generated
        // SettingProductActivity_ViewBinding; each lookup is required, so a layout without one of
        // the ids fails at this call.
        ButterKnife.bind(this);
        // Setup stops here when loadIntent has finished the activity, so the presenters and
        // firmware check are only created for a cached device.
        if (!loadIntent()) {
            return;
        }
        initToolbar();
        initView();
        mPresenter = new SettingIotProductPresenterImpl(new SettingProductModelImpl(), this);
        firmwarePresenter = new FirmwarePresenter(this);
        firmwarePresenter.checkFirmware(mDeviceId);
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        // A non-empty cached version is enough to fill the firmware row, so no logo request is
        // made in that case.
        if (!TextUtils.isEmpty(device.getRomCurVersion())) {
            return;
        }
        // No cached firmware version yet; loading the device logos refreshes it
        mDevLogoPresenter = new DevLogoPresenterImpl(null);
        mDevLogoPresenter.loadDevicesLogo(Arrays.asList(new String[]{this.mDeviceId}));
    }

    private void initView() {
        deviceIdTv.setText(mDeviceId);
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.camera_info), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                // Only action index 0 closes the screen; any other index is ignored.
                if (which == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_iot_product;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These requests run on every resume, not only on create, so the fields are reloaded when
        // the user comes back to this screen.
        mPresenter.loadInfos(mDeviceId);
        mPresenter.loadNetInfo(mDeviceId);
        mPresenter.getDevWifi(mDeviceId);
        mPresenter.getDevWifiSignal(mDeviceId);
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        // The cache is read again here, so a version updated while the screen was away shows on
        // return.
        tvFirmware.setText(device.getRomCurVersion());
    }

    /**
     * Returns true only when the intent exists, carries a non-null id, and DeviceCache knows that
     * device; each failing case calls finish() and returns false.
     */
    private boolean loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            if (mDeviceId == null) {
                finish();
                return false;
            }
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device == null) {
                finish();
                return false;
            }
            return true;
        } else {
            finish();
            return false;
        }
    }

    @Override
    public void onGetDevWifi(GetWifiResponse getWifiResponse) {
        // Shows the network name from the Wi-Fi response; the presenter only calls this with a
        // non-null response.
        tvWifi.setText(getWifiResponse.getEssid());
    }

    @Override
    public void onGetWifiSignal(int signal) {
    }

    @Override
    public void onGetOwner(String owerAccount) {
        ownerTv.setText(owerAccount);
    }

    @Override
    public void onGetProducer(String producer) {
    }

    @Override
    public void onGetDeviceSN(String devicesn) {
        // A null or empty serial number clears the field to "" instead of leaving earlier text.
        if (!TextUtils.isEmpty(devicesn)){
            deviceSnTv.setText(devicesn);
        }else {
            deviceSnTv.setText("");
        }
    }

    @Override
    public void onGetProductType(String producttype) {
        productTypeTv.setText(producttype);
    }

    @Override
    public void onGetIpAddress(String ipaddress) {

    }

    @Override
    public void onGetMac(String ipmac) {
        // The MAC value goes into the view bound to the tv_ip_address id.
        tvMac.setText(ipmac);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFirmwaveInfo(DevFirmwaveInfo deviceFirmwaveInfo, DevFirmwaveInfo wifiFirmwaveInfo) {
        // Both firmware info arguments are unused; the version shown comes from the cache once the
        // check started in onCreate reports back.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        tvFirmware.setText(device.getRomCurVersion());
    }


    @Override
    public void onGetDevsLogoOver() {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        tvFirmware.setText(device.getRomCurVersion());
    }
}
