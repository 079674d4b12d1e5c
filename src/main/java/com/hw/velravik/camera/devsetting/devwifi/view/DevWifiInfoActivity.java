/*
 * Shows the access points a device can see and lets the user move the device to another one. On
 * create it asks the presenter for the list; when the list arrives it asks for the device's
 * current network, and that reply marks the current row. This order means the current network is
 * always matched against a list that is already loaded. The activity and DevWifiAdapter share
 * devWifiList, so row i maps to devWifiList index i-1. Picking another network opens a password
 * dialog whose result goes to the presenter, and a completed change closes the screen; a failed
 * request swaps the list for a retry panel.
 */
package com.hw.velravik.camera.devsetting.devwifi.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.WifiSettingActivity;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.devsetting.devwifi.presenter.DevWifiInfoPre;
import com.hw.velravik.camera.devsetting.devwifi.presenter.DevWifiInfoPresenterImpl;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

public class DevWifiInfoActivity extends BaseActivity implements DevWifiInfoView {
    @BindView(R.id.lv_devwifi)
    ListView listView;

    @BindView(R.id.fail_rl)
    RelativeLayout failRl;


    private List<ApWifiInfo> devWifiList = new ArrayList<>();
    private DevWifiInfoPre devWifiInfoPre;
    private String deviceId;
    /**
     * Filled in place by onGetDevWifi. Its ESSID decides which rows may be picked, so it stays
     * empty until that reply arrives.
     */
    private ApWifiInfo mWifiInfo = new ApWifiInfo();
    private DevWifiAdapter devWifiAdapter;

    @OnClick(R.id.bt_firmware_retry)
    void onClickRetry() {
        // Restarts the whole chain, since the list reply itself triggers the current-network
        // fetch.
        devWifiInfoPre.getDevWifiList(deviceId);
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DevWifiInfoActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is flagged from the start; FLAG_SECURE keeps the
        // screen out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // Binding must come before initData, which uses listView.
        ButterKnife.bind(this);
        initData();
        initView();
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.change_net), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int position, View view) {
                // Only action index 0 is handled; it closes the screen.
                if (position == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_wifi_info;
    }

    private void initData() {
        deviceId = getIntent().getStringExtra("deviceId");
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the current network, and a list row whose ESSID equals it counts the
                // same, so both just show the notice. A list row is also refused while the current
                // ESSID is still empty, that is, before onGetDevWifi has run.
                if (i == 0) {
                    showWarnDialog();
                } else {
                    ApWifiInfo apWifiInfo = devWifiList.get(i - 1);
                    if (!TextUtils.isEmpty(mWifiInfo.getEssid()) && !(mWifiInfo.getEssid().equals(apWifiInfo.getEssid()))) {
                        showWifiDialog(i - 1);
                    } else {
                        showWarnDialog();
                    }
                }
            }
        });
        devWifiInfoPre = new DevWifiInfoPresenterImpl(this);
        devWifiInfoPre.getDevWifiList(deviceId);
        // The adapter wraps this same devWifiList object, so entries added here or removed in the
        // adapter show up on both sides.
        devWifiAdapter = new DevWifiAdapter(this, devWifiList);
        listView.setAdapter(devWifiAdapter);
    }

    @Override
    public void onGetDevWifi(GetWifiResponse getWifiResponse) {
        failRl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The same object is reused on each reply, so older values are overwritten in place.
        mWifiInfo.setEnc_type(getWifiResponse.getEnc_type());
        mWifiInfo.setEssid(getWifiResponse.getEssid());
        // The adapter pulls the matching entry out of devWifiList here, keeping each network in
        // exactly one row.
        devWifiAdapter.setmWifiInfo(mWifiInfo);
        devWifiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDevWifiList(ArrayList<ApWifiInfo> apWifiInfos) {
        // Fetching the current network only after the list lands lets setmWifiInfo find and remove
        // its match.
        devWifiInfoPre.getDevWifi(deviceId);
        failRl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        addWifiInfoList(apWifiInfos);
        devWifiAdapter.notifyDataSetChanged();
    }

    /**
     * Appends only ESSIDs not yet present, and also checks entries added earlier from the same
     * batch. For example, with [B] held, a batch [A, B, A] adds a single A.
     */
    private void addWifiInfoList(ArrayList<ApWifiInfo> resultApWifiInfosList) {
        if (resultApWifiInfosList == null)
            return;
        for (ApWifiInfo apWifiInfo : resultApWifiInfosList) {
            boolean isRepeat = false;
            if (devWifiList != null) {
                for (ApWifiInfo info : devWifiList) {
                    if (info.getEssid().equals(apWifiInfo.getEssid())) {
                        isRepeat = true;
                        break;
                    }
                }
                if (!isRepeat)
                    devWifiList.add(apWifiInfo);
            } else {
                devWifiList = new ArrayList<>();
                devWifiList.add(apWifiInfo);
            }
        }
    }

    @Override
    public void onSetWifi() {
        finish();
    }

    @Override
    public void showloading() {
        showLoading();
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Hides the list and shows the panel holding the retry button.
     */
    @Override
    public void onError() {
        failRl.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * position is an index into devWifiList, not a row number. The entered text becomes the
     * password and is sent with the chosen ESSID and encryption type. A fresh ApWifiInfo is built
     * for this, so the list entry itself is left unchanged.
     */
    private void showWifiDialog(final int position) {
        final InfoDialog infoDialog = InfoDialog.create(this);
        infoDialog.hasEditText(true)
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(devWifiList.get(position).getEssid())
                .setInfoMessage(R.string.net_reset_msg)
                .onDialogResult(new InfoDialog.OnDialogEditResultListener() {
                    @Override
                    public void onDialogEditResult(String result) {
                        ApWifiInfo apWifiInfo = new ApWifiInfo();
                        apWifiInfo.setEssid(devWifiList.get(position).getEssid());
                        apWifiInfo.setPwd(result);
                        apWifiInfo.setEnc_type(devWifiList.get(position).getEnc_type());
                        devWifiInfoPre.setDevWifi(deviceId, apWifiInfo);
                    }
                })
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON type) {
                        // Every button just closes the dialog; sending is done by the edit-result
                        // listener.
                        infoDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Tells the user the chosen network is already set; OK only closes the dialog.
     */
    private void showWarnDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dev_setting_wifi_settled)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }


    /**
     * Dismisses on either button; on OK it then opens WifiSettingActivity for this device to redo
     * network setup.
     */
    private void showConnectFailDialog() {
        new InfoDialog(this).setInfoTitle("")
                .setInfoMessage(getString(R.string.connect_fail_tip))
                .setokButtonText(R.string.repeat_set_network)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON which) {
                        dialog.dismiss();
                        if (which == InfoDialog.BUTTON.OK) {
                            WifiSettingActivity.startActivity(DevWifiInfoActivity.this, deviceId, WifiSettingActivity.FROM_RESET, AddDevMethod.SMART_ADD, DeviceCategory.CV70);
                        }
                    }
                })
                .show();
    }


    private void initView() {

    }
}
