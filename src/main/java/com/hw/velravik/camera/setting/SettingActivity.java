package com.hw.velravik.camera.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import base.module.BaseActivity;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.mine.AccountSafeActivity;
import com.hw.velravik.camera.mine.person.PersonActivity;

/**
 * Settings of the signed-in account: personal information and account security.
 */
public class SettingActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is made visible here and titled in black with a divider, as on the other
        // settings screens.
        mToolbar.setVisibility(View.VISIBLE);
        mToolbar.setMiddleText(getString(R.string.setting), Color.parseColor("#000000"));
        mToolbar.setDividerVisible(true);
        // Both rows only open another screen. Nothing on this screen changes a setting itself.
        findViewById(R.id.rl_setting_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonActivity.startActivity(SettingActivity.this);
            }
        });
        findViewById(R.id.rl_setting_account_safe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSafeActivity.startActivity(SettingActivity.this);
            }
        });
    }
}
