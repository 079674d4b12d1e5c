/*
 * Account and security settings screen with five rows bound through ButterKnife. Its toolbar shows
 * a title in the middle with a divider, and tapping the login device row opens
 * LoginDeviceManageActivity.
 */
package com.hw.velravik.camera.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;

public class AccountSafeActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_safe;
	}

	// 登录设备管理
	@BindView(R.id.rl_login_dev_mng)
	RelativeLayout rlLoginDevMng;
	@BindView(R.id.rl_account_safe_phone)
	RelativeLayout rlAccountSafePhone;
	@BindView(R.id.rl_account_safe_email)
	RelativeLayout rlAccountSafeEmail;
	@BindView(R.id.rl_account_safe_qq)
	RelativeLayout rlAccountSafeQq;
	@BindView(R.id.rl_account_safe_wx)
	RelativeLayout rlAccountSafeWx;

	/**
	 * Static launcher, so callers need only a Context to open this screen.
	 */
	public static void startActivity(Context mContext) {
		Intent intent = new Intent(mContext, AccountSafeActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		// mToolbar is inherited from BaseActivity and is made visible here, because this screen
		// uses it for its title.
		initToolbar();
	}

	private void initToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText("账号与安全", Color.parseColor("#000000"));
		mToolbar.setDividerVisible(true);
	}

	/**
	 * Opens LoginDeviceManageActivity on top of this screen.
	 */
	@OnClick(R.id.rl_login_dev_mng)
	public void onRlLoginDevMngClicked() {
		LoginDeviceManageActivity.startActivity(this);
	}

	@OnClick(R.id.rl_account_safe_phone)
	public void onRlAccountSafePhoneClicked() {
	}

	@OnClick(R.id.rl_account_safe_email)
	public void onRlAccountSafeEmailClicked() {
	}

	@OnClick(R.id.rl_account_safe_qq)
	public void onRlAccountSafeQqClicked() {
	}

	@OnClick(R.id.rl_account_safe_wx)
	public void onRlAccountSafeWxClicked() {
	}
}
