/*
 * User-centre screen with rows for the head image, alias, QR code and password, plus a logout
 * button. onCreate binds the views, sets up the toolbar, creates a PersonPresenter and attaches
 * this activity as its view. The head, alias and password rows open other activities directly,
 * while the QR and logout actions go through the presenter, which answers through showUserIcon,
 * showUserAlias, showQRCode or openLoginActivity. onResume reloads user info on every return to
 * the screen, and onDestroy detaches the presenter before the base teardown.
 */
package com.hw.velravik.camera.mine.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.platform.cache.UserCache;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.view.SplashActivity;
import com.hw.velravik.camera.mine.alias.ChangeAliasActivity;
import com.hw.velravik.camera.mine.password.ChangePasswordActivity;
import com.hw.velravik.camera.mine.head.ChangeHeadActivity;
import com.hw.velravik.camera.widgets.CircleImageView;
import com.hw.velravik.camera.widgets.QrCodeDialog;

public class PersonActivity extends BaseActivity implements PersonMvpView {
	@BindView(R.id.rl_person_head)
	RelativeLayout rlPersonHead;
	@BindView(R.id.rl_person_alias)
	RelativeLayout rlPersonAlias;
	@BindView(R.id.rl_person_qr)
	RelativeLayout rlPersonQr;
	@BindView(R.id.rl_person_password)
	RelativeLayout rlPersonPassword;
	@BindView(R.id.btn_logout)
	Button btnLogout;
	@BindView(R.id.iv_head)
	CircleImageView ivHead;
	@BindView(R.id.tv_alias)
	TextView tvAlias;

	/**
	 * Created in onCreate and used until onDestroy, so the resume and click handlers can rely on
	 * it being non-null.
	 */
	private PersonMvpPresenter<PersonMvpView> presenter;
	/**
	 * Holds the most recent QR dialog, because each showQRCode call builds a new one.
	 */
	private QrCodeDialog dialog;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, PersonActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initToolbar();
		// The presenter is attached only after ButterKnife.bind, because its callbacks write into
		// ivHead and tvAlias, and those fields must already be bound.
		presenter = new PersonPresenter<>();
		presenter.onAttach(this);

	}

	private void initToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText(getString(R.string.user_center), Color.parseColor("#000000"));
		mToolbar.setDividerVisible(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the alias and head image after the user
		// returns from ChangeHeadActivity or ChangeAliasActivity.
		presenter.loadUserInfo();
	}

	@OnClick(R.id.rl_person_head)
	public void onRlPersonHeadClicked() {
		ChangeHeadActivity.startActivity(this);
	}

	@OnClick(R.id.rl_person_alias)
	public void onRlPersonAliasClicked() {
		ChangeAliasActivity.startActivity(this);
	}

	@OnClick(R.id.rl_person_qr)
	public void onRlPersonQrClicked() {
		presenter.onClickQRCode();
	}

	@OnClick(R.id.rl_person_password)
	public void onRlPersonPasswordClicked() {
		ChangePasswordActivity.startActivity(this);
	}

	@OnClick(R.id.btn_logout)
	public void onBtnLogoutClicked() {
		presenter.onLogoutClick();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_person;
	}

	@Override
	public void showUserIcon(Bitmap icon) {
		ivHead.setImageBitmap(icon);
	}

	@Override
	public void showUserAlias(String alias) {
		tvAlias.setText(alias);
	}

	@Override
	public void showQRCode(Bitmap headBitmap, String alias, String account, Bitmap qrCode) {
		dialog = new QrCodeDialog(this);
		dialog.setAlias(alias);
		dialog.setAccount(account);
		dialog.setQrCode(qrCode);
		dialog.show();
	}

	@Override
	public void openLoginActivity() {
		// The presenter calls this only after the logout request succeeds, sending the user back
		// to the splash screen.
		SplashActivity.reStartToSplashActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The presenter is detached before super.onDestroy, so service or Glide callbacks that
		// arrive late find isViewAttached false and stop before touching views that are being torn
		// down.
		presenter.onDetach();
		super.onDestroy();
	}

	private void setLenovoAccountLogout() {
	}
}
