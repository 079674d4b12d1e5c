/*
 * Shows a device's power-line frequency as a two-row single-choice list and lets the user change
 * it. onCreate reads the device id, builds a presenter over PowerFreqModelImpl, asks it for the
 * current value, then fills the list with 50Hz and 60Hz rows. The presenter answers through the
 * PowerFreqView methods, which move the check mark or show a toast. Tapping a row sends the new
 * value, and a reported success closes the screen.
 */
package com.hw.velravik.camera.devsetting.powerfreq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velravik.sdk.device.constant.PowerFrequency;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.OnSingleCheckSelectCallback;
import com.hw.velravik.camera.devsetting.SingleCheckAdapter;
import com.hw.velravik.camera.devsetting.powerfreq.model.PowerFreqModelImpl;
import com.hw.velravik.camera.devsetting.powerfreq.presenter.PowerFreqPresenter;
import com.hw.velravik.camera.devsetting.powerfreq.presenter.PowerFreqPresenterImpl;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.widgets.SimpleToolbar;

import java.util.ArrayList;
import java.util.List;

public class PowerFrequencyActivity extends BaseActivity implements PowerFreqView,
		OnSingleCheckSelectCallback {

	/**
	 * Device id from the "deviceId" extra, passed to both presenter calls.
	 */
	private String mDeivceId;
	@BindView(R.id.velravik_setting_device_power_freq_lv)
	ListView powerLv;

	PowerFreqPresenter mPresenter;

	/**
	 * Puts the id under the "deviceId" extra, which loadIntent reads back.
	 */
	public static void startActivity(Activity activity, String deviceId) {
		Intent intent = new Intent(activity, PowerFrequencyActivity.class);
		intent.putExtra("deviceId", deviceId);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_power_frequency;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		loadIntent();

		// Results come back through the main-thread scheduler, so they are handled after onCreate
		// has set the adapter below.
		mPresenter = new PowerFreqPresenterImpl(new PowerFreqModelImpl(), this);
		mPresenter.loadData(mDeivceId);

		List<String> powerstr = new ArrayList<>();
		powerstr.add("50Hz");
		powerstr.add("60Hz");
		// Row order fixes the mapping used by onGetPowerFreq and onSelect: row 0 is 50Hz and row 1
		// is 60Hz. Row 0 starts checked until the device answers.
		powerLv.setAdapter(new SingleCheckAdapter(this, powerstr, 0, this));

		initToolbar();
	}

	private void initToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText(getString(R.string.setting_power), Color.parseColor("#000000"));
		mToolbar.setDividerVisible(true);
		mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
			@Override
			public void onToolbarActionsClick(int action, View view) {
				// Action 0 closes the screen. Other action codes are ignored.
				switch (action) {
					case 0:
						finish();
						break;
				}
			}
		});
	}

	private void loadIntent() {
		Intent intent = getIntent();
		// A missing intent or an empty id finishes the screen.
		if (intent == null) {
			finish();
			return;
		}

		String deviceId = intent.getStringExtra("deviceId");
		if (TextUtils.isEmpty(deviceId)) {
			finish();
			return;
		}

		mDeivceId = deviceId;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showError(String error) {
		// Errors that arrive while isActivityPaused() is true are dropped without a toast.
		if (isActivityPaused()) {
			return;
		}
		ToastUtil.showToast(this, error);
	}

	@Override
	public void onGetPowerFreq(PowerFrequency freq) {
		SingleCheckAdapter adapter = (SingleCheckAdapter) powerLv.getAdapter();
		if (adapter != null) {
			// _60HZ checks row 1. Any other value, null included, checks row 0.
			adapter.setSelectItem(freq == PowerFrequency._60HZ ? 1 : 0);
		}
	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onSetPowerfreqSucc() {
		// A success closes the screen. An error leaves it open, so another row can still be
		// tapped.
		ToastUtil.showToast(getApplicationContext(), R.string.success);
		finish();
	}

	@Override
	public void onSelect(View v, String item, int which) {
		// Row 0 sends _50HZ and any other row sends _60HZ. For example, tapping 60Hz (which = 1)
		// calls setPowerFreq(mDeivceId, _60HZ).
		PowerFrequency freq = (which == 0) ? PowerFrequency._50HZ : PowerFrequency._60HZ;
		mPresenter.setPowerFreq(mDeivceId, freq);
	}

}
