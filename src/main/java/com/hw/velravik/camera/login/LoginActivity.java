/*
 * Account and password login screen that passes the button tap to a LoginPresenter and opens
 * MainActivity when the presenter reports success. The presenter is attached in onCreate and
 * detached in onDestroy.
 */
package com.hw.velravik.camera.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hw.velravik.camera.R;

import main.MainActivity;

public class LoginActivity extends BaseActivity implements LoginMvpView {

	public static void startActivity(Context mContext) {

		Intent intent = new Intent(mContext, LoginActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_login;
	}

	@BindView(R.id.et_account)
	EditText etAccount;
	@BindView(R.id.et_psd)
	EditText etPsd;
	@BindView(R.id.btn_login)
	Button btnLogin;

	LoginMvpPresenter<LoginMvpView> presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The bound fields stay null until ButterKnife.bind runs, so the presenter setup and the
		// field prefill must come after it.
		ButterKnife.bind(this);

		presenter = new LoginPresenter<>();
		presenter.onAttach(this);

		etAccount.setText("13800000000");
		etPsd.setText("YOUR_PASSWORD");
	}



	@OnClick(R.id.btn_login)
	public void onViewClicked() {

		presenter.onServerLoginClick(etAccount.getText().toString(), etPsd.getText().toString());
	}

	@Override
	public void openMainActivity() {

		MainActivity.startActivity(this, true);
	}

	@Override
	protected void onDestroy() {

		// Detaching before super.onDestroy makes isViewAttached false, so a login response that
		// arrives later is dropped and never touches this destroyed activity.
		presenter.onDetach();
		super.onDestroy();
	}
}
