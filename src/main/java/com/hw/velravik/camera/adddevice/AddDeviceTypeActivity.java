/*
 * Offers two device types to add. Each tap opens AddDevTipActivity with QR_CODE_ADD, a position
 * number and the matching category, and the toolbar's left icon closes the screen.
 */
package com.hw.velravik.camera.adddevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import base.module.BaseActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.adddevice.constant.AddDevMethod;
import com.hw.velravik.camera.adddevice.constant.DeviceCategory;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class AddDeviceTypeActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddDeviceTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.add_dev), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
            @Override
            public void onToolbarActionsClick(int which, View view) {
                if (which == SimpleToolbar.ACTION_LEFT_ICON) {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.add_dev_type1)
    void onClickAddDevType1(){
        // The first type sends position 1 with CV70, so the tip screen shows the CV70 GIF and
        // reset images.
        AddDevTipActivity.startActivity(this, 1, AddDevMethod.QR_CODE_ADD, DeviceCategory.CV70);
    }

    @OnClick(R.id.add_dev_type2)
    void onClickAddDevType2(){
        // The second type sends position 2 with AV71, which the tip screen handles through its
        // non-CV70 branches.
        AddDevTipActivity.startActivity(this, 2, AddDevMethod.QR_CODE_ADD, DeviceCategory.AV71);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_type;
    }
}
