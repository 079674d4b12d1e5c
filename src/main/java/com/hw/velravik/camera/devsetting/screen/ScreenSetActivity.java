/*
 * Screen-settings activity that only supplies its layout to BaseActivity and binds views; it
 * declares no bound fields, listeners or callbacks.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.os.Bundle;

import base.module.BaseActivity;

import butterknife.ButterKnife;

import com.hw.velravik.camera.R;

/**
 * 屏幕设置
 */

public class ScreenSetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

}
