/*
 * Screen that shows a device's IR night mode as one of three checkmarks and lets the user pick
 * auto or off. A caller opens it through startActivity, passing the device id and the current mode
 * as an int code. onCreate reads both extras, turns the code into an IRNightMode and marks it. A
 * tap sends the chosen mode to the presenter and marks it at once. The presenter callbacks then
 * mark the mode they report.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.screen.model.IRNightMode;
import com.hw.velravik.camera.devsetting.screen.presenter.IRNightPresenterImpl;
import com.hw.velravik.camera.devsetting.screen.view.IRNightView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class IRNightActivity extends BaseActivity implements IRNightView {

    private String deviceId;
    private IRNightPresenterImpl irNightPresenter;
    private int irState;

    @BindView(R.id.img_ir_auto_right)
    ImageView imgAuto;
    @BindView(R.id.img_ir_off_right)
    ImageView imgOff;
    @BindView(R.id.img_ir_on_right)
    ImageView imgOn;

    public static void startActivity(Context context, String devId, int ir_state) {
        Intent intent = new Intent(context, IRNightActivity.class);
        intent.putExtra("deviceId", devId);
        intent.putExtra("irState", ir_state);
        context.startActivity(intent);
    }

    @OnClick(R.id.ir_auto_Layout)
    void onClickAuto() {
        // The request goes out first and the checkmark moves before the device answers;
        // onSetTRState marks the mode again when the set is confirmed.
        irNightPresenter.setIRState(deviceId, IRNightMode.AUTO);
        setIRstate(IRNightMode.AUTO);
    }

    @OnClick(R.id.ir_off_Layout)
    void onClickOff() {
        irNightPresenter.setIRState(deviceId, IRNightMode.OFF);
        setIRstate(IRNightMode.OFF);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        irNightPresenter = new IRNightPresenterImpl(this);
        deviceId = getIntent().getStringExtra("deviceId");
        // A missing extra falls back to AUTO's code, 3, so an intent without a state opens with
        // auto marked.
        irState = getIntent().getIntExtra("irState", IRNightMode.AUTO.intVal());
        // finish only schedules the close, so the lines below still run even when the id is
        // missing.
        if (deviceId == null) {
            finish();
        }
        // A code outside 1 to 3 gives null, and setIRstate sends null to its last branch; for
        // example irState 0 shows the auto checkmark.
        setIRstate(IRNightMode.getIRNightMode(irState));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_irnight;
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        String title = getString(R.string.ir_night);
        mToolbar.setMiddleText(title, Color.parseColor("#000000"));

        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int iAction, View view) {
                // Only action 0 closes the screen; any other action index is ignored.
                if (iAction == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * Keeps exactly one of the three checkmarks visible. Any value that is neither ON nor OFF,
     * including null, shows auto.
     */
    private void setIRstate(IRNightMode irNightMode) {
        if (irNightMode == IRNightMode.ON) {
            imgAuto.setVisibility(View.GONE);
            imgOff.setVisibility(View.GONE);
            imgOn.setVisibility(View.VISIBLE);
        } else if (irNightMode == IRNightMode.OFF) {
            imgAuto.setVisibility(View.GONE);
            imgOff.setVisibility(View.VISIBLE);
            imgOn.setVisibility(View.GONE);
        } else {
            imgAuto.setVisibility(View.VISIBLE);
            imgOff.setVisibility(View.GONE);
            imgOn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetIRState(IRNightMode irNightMode) {
        setIRstate(irNightMode);
    }

    @Override
    public void onSetTRState(IRNightMode irNightMode) {
        setIRstate(irNightMode);
        // The toast shows only on this success path; onGetIRState updates the checkmarks without
        // one.
        ToastUtil.showToast(IRNightActivity.this, R.string.set_success);
    }
}
