/*
 * Shows the change-password screen: startActivity launches it, and onCreate binds views with
 * ButterKnife and sets up the toolbar inherited from BaseActivity with a title, a right-side save
 * label and a divider line. The layout comes from getLayoutId, and this class attaches no
 * presenter.
 */
package com.hw.velravik.camera.mine.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import base.module.BaseActivity;

import butterknife.ButterKnife;

import com.hw.velravik.camera.R;

public class ChangePasswordActivity extends BaseActivity {
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ChangePasswordActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initToolbar();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_password;
	}
	
	private void initToolbar(){
		mToolbar.setVisibility(View.VISIBLE);
		// The title is drawn in black and the right-side label in dark grey, with each colour
		// parsed from its hex string on every call.
		mToolbar.setMiddleText("修改密码", Color.parseColor("#000000"));
		mToolbar.setRightText("保存", Color.parseColor("#333333"));
		mToolbar.setDividerVisible(true);
	}
	
}
