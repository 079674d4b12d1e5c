package com.hw.velravik.camera.devsetting.init;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import base.module.BaseActivity;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.init.presenter.InitDevicePresenter;
import com.hw.velravik.camera.devsetting.init.presenter.InitDevicePresenterImpl;
import com.hw.velravik.camera.tip.InfoDialog;

/**
 * Device initialisation: restart the device, format its SD card or reset it to factory settings,
 * each after a confirmation, on channel 1.
 */
public class InitDeviceActivity extends BaseActivity implements InitDeviceView {
    private static final String KEY_DEVICE_ID = "deviceId";

    private String mDeviceId;
    private InitDevicePresenter mPresenter;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, InitDeviceActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id may be null if the activity was not started through startActivity. It is passed
        // to the presenter as it is.
        mDeviceId = getIntent().getStringExtra(KEY_DEVICE_ID);
        mPresenter = new InitDevicePresenterImpl(this);
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.init_device), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        // All three actions go through confirm, so nothing is sent to the device until the user
        // taps OK.
        findViewById(R.id.velravik_init_restart_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(R.string.restart_device_tip, new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.restartDevice(mDeviceId, 1);
                    }
                });
            }
        });
        findViewById(R.id.velravik_init_sd_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(R.string.format_sd_card_alert, new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.formatSd(mDeviceId, 1);
                    }
                });
            }
        });
        findViewById(R.id.velravik_setting_reset_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(R.string.reset_video_carema_tip, new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.reset(mDeviceId, 1);
                    }
                });
            }
        });
    }

    /**
     * Any button closes the dialog. onOk runs only for OK, and it runs from the click itself.
     */
    private void confirm(int messageResId, final Runnable onOk) {
        InfoDialog.create(this).hasTitleView(false).setInfoMessage(messageResId)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View clickedView, InfoDialog.BUTTON button) {
                        dialog.dismiss();
                        if (button == InfoDialog.BUTTON.OK) {
                            onOk.run();
                        }
                    }
                }).show();
    }

    @Override
    public void showError(String message) {
        // Uses the application context, so the toast does not depend on this activity still being
        // alive.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRestartSucc() {
        Toast.makeText(this, R.string.restart_device_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormatSDProgress(int progress) {
    }

    @Override
    public void onFormatSDStart() {
    }

    /**
     * Only the end of a format is shown to the user. The start and progress callbacks above change
     * nothing on screen.
     */
    @Override
    public void onFormatSDSucc() {
        Toast.makeText(this, R.string.format_sd_card_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFormatSDFailure(String message) {
        // A failure message stays up longer than the success toasts.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResetSucc() {
        Toast.makeText(this, R.string.reset_device_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's check of the SD format state before the activity is torn down, so
        // the presenter stops tracking the format for this screen.
        mPresenter.stopCheckSdFormatState();
        super.onDestroy();
    }
}
