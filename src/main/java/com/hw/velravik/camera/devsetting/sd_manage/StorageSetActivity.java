/*
 * Shows a storage settings screen for one device: a row that opens the recording plan screen and a
 * row that formats the SD card after the user confirms. Callers launch it through startActivity,
 * which packs the device id and SD state into the intent. onCreate reads them back, binds the
 * views and builds the presenter before any click can reach it. The format result comes back
 * through the InitDeviceView callbacks, and only success and failure show a toast.
 */
package com.hw.velravik.camera.devsetting.sd_manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.init.InitDeviceView;
import com.hw.velravik.camera.devsetting.init.presenter.InitDevicePresenterImpl;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

/**
 * 存储设置：SD卡录像计划 格式化sd卡
 */
public class StorageSetActivity extends BaseActivity implements InitDeviceView {

    /**
     * Plan row, hidden when the SD state passed in is not normal, so the plan screen is reachable
     * only for a normal card.
     */
    @BindView(R.id.sd_plan_rl)
    RelativeLayout mSdPlanLayout;

    private String deviceId;
    private Device mDevice;
    private InitDevicePresenterImpl initDevicePresenter;
    private boolean mSdStateNormal;

    @OnClick(R.id.sd_plan_rl)
    void onClickSd() {
        SdManageActivity.startActivity(this, deviceId);
    }

    @OnClick(R.id.velravik_init_sd_rl)
    void onClickFormatSd() {
        // The presenter is called only when OK is pressed; any other button just closes the
        // dialog, so no format request is sent.
        InfoDialog.create(this).hasTitleView(false).setInfoMessage(R.string.format_sd_card_alert).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(InfoDialog dialog, View btn, InfoDialog.BUTTON which) {
                dialog.dismiss();
                if (which == InfoDialog.BUTTON.OK) {
                    initDevicePresenter.formatSd(deviceId, 1);
                }
            }
        }).show();
    }

    /**
     * The extra keys here must match the ones read in onCreate; otherwise the id is read as null
     * and the SD state falls back to true.
     */
    public static void startActivity(Context context, String deviceId, boolean sdStateNormal) {
        Intent intent = new Intent(context, StorageSetActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("stateNormal", sdStateNormal);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which reads mSdPlanLayout.
        ButterKnife.bind(this);
        initToolbar();
        deviceId = getIntent().getStringExtra("deviceId");
        // Without this extra the plan row stays visible, since the default is true.
        mSdStateNormal = getIntent().getBooleanExtra("stateNormal", true);
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        initDevicePresenter = new InitDevicePresenterImpl(this);
        initViews();
    }

    private void initViews() {
        if (mSdStateNormal) {
            mSdPlanLayout.setVisibility(View.VISIBLE);
        } else {
            mSdPlanLayout.setVisibility(View.GONE);
        }
    }


    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.storage_set), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int id, View view) {
                // Toolbar action id 0 closes the screen; other ids are ignored.
                if (id == 0) {
                    finish();
                }
            }
        });
    }


    @Override
    public void showError(String msg) {
    }

    @Override
    public void onResetSucc() {

    }

    @Override
    public void onRestartSucc() {

    }

    @Override
    public void onFormatSDSucc() {
        Toast.makeText(this, R.string.format_sd_card_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormatSDFailure(String msg) {
        // Shows the message from the presenter, and shows it for longer than the success toast.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFormatSDStart() {

    }

    @Override
    public void onFormatSDProgress(int progress) {

    }
}
