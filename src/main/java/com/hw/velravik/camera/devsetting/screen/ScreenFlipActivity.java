/*
 * Screen that shows whether a device's image is upright or turned 180 degrees and lets the user
 * switch between the two. onCreate looks up the device in DeviceCache by the id in the intent and
 * asks FlipPresenter for its current flip type. The presenter reports back through onGetFlip,
 * onSetFlipSuccess or onError. Both success callbacks record the confirmed type in mFlipType
 * before they update the checkmarks. onError reads that field to put the checkmark back after a
 * failed change.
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

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.screen.presenter.FlipPresenter;
import com.hw.velravik.camera.devsetting.screen.view.IFlipView;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class ScreenFlipActivity extends BaseActivity implements IFlipView {
    @BindView(R.id.img_upright_right)
    ImageView imgUpright;
    @BindView(R.id.roate_right)
    ImageView imgRotate;
    private String deviceId;
    private Device mDevice;
    private int irState;
    private FlipPresenter flipPresenter;
    /**
     * Last flip type the device confirmed. It stays null until the first success callback, and if
     * onError runs before then, setFlipChecked(null) matches no branch and the checkmarks stay as
     * they are.
     */
    FlipType mFlipType;
    /**
     * The checkmark moves at once, before the device confirms; onSetFlipSuccess moves it again on
     * success, and onError moves it back to the last confirmed type.
     */
    @OnClick(R.id.upright_Layout)
    void onClickUpright() {
        flipPresenter.setFlip(mDevice, FlipType.UPRIGHT);
        setFlipChecked(FlipType.UPRIGHT);
    }
    @OnClick(R.id.roate_Layout)
    void onClickRatate(){
        flipPresenter.setFlip(mDevice, FlipType.TURN180);
        setFlipChecked(FlipType.TURN180);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
        flipPresenter = new FlipPresenter(this);
        deviceId = getIntent().getStringExtra("deviceId");
        // The same cached device object is passed for both the initial read and every later set.
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        // Until this answer arrives, neither checkmark has been set by this class, so the screen
        // shows whatever the layout shows by default.
        flipPresenter.getFlips(mDevice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_flip;
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        String title = getString(R.string.screen_set);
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

    public static void startActivity(Context context, String devId) {
        Intent intent = new Intent(context, ScreenFlipActivity.class);
        intent.putExtra("deviceId", devId);
        context.startActivity(intent);
    }

    @Override
    public void onGetFlip(FlipType flipType) {
        mFlipType = flipType;
        setFlipChecked(flipType);
    }

    @Override
    public void onSetFlipSuccess(FlipType flipType) {
        mFlipType = flipType;
        setFlipChecked(flipType);
        ToastUtil.showToast(ScreenFlipActivity.this, R.string.set_success);
    }

    @Override
    public void onError(String msg) {
        // Reverts the early checkmark move from the click handlers to the last confirmed type.
        setFlipChecked(mFlipType);
        ToastUtil.showToast(ScreenFlipActivity.this, R.string.set_fail);
    }
    /**
     * HORIZONTAL and VERTICAL have no row here, so both checkmarks are hidden for them. A type
     * that matches no branch, such as null, leaves the visibility unchanged.
     */
    private void setFlipChecked(FlipType flipType) {
        if (flipType == FlipType.UPRIGHT) {
            imgUpright.setVisibility(View.VISIBLE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.HORIZONTAL) {
            imgUpright.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.VERTICAL) {
            imgUpright.setVisibility(View.GONE);
            imgRotate.setVisibility(View.GONE);
        } else if (flipType == FlipType.TURN180) {
            imgUpright.setVisibility(View.GONE);
            imgRotate.setVisibility(View.VISIBLE);
        }
    }
}
