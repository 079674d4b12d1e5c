/*
 * Lets the user pick one of four motion alarm levels for a device and hands the choice back to the
 * caller. startActivity passes the device id and channel as intent extras, and onCreate reads them
 * back and shows the level cached in SafeGuardCache for that device as the starting selection.
 * Each row click goes through updateLevel, which stores the level in motionLevel and shows only
 * the matching check image. Every call to finish returns motionLevel under KEY_MOTION_LEVEL with
 * RESULT_OK. Backing out after a change first asks for confirmation and, if accepted, resets
 * motionLevel to the cached value, so the caller gets the original level.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.module.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.safeguard.cache.SafeGuardCache;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;

public class MotionLevelActivity extends BaseActivity {
	/**
	 * Result extra key under which finish stores the chosen AlarmLevel.
	 */
	public static final String KEY_MOTION_LEVEL = SoundLevelActivity.class.getName() + ".KEY_MOTION_LEVEL";
	public static final int REQUEST_MOTION = 0x005d;
	/**
	 * After updateLevel receives one of the four known levels, exactly one of these check images
	 * is visible.
	 */
	@BindView(R.id.alarm_level_close_cb)
	ImageView imgCloseSelect;
	@BindView(R.id.alarm_level_low_cb)
	ImageView imgLowSelect;
	@BindView(R.id.alarm_level_medium_cb)
	ImageView imgMediumSelect;
	@BindView(R.id.alarm_level_high_cb)
	ImageView imgHighSelect;

	/**
	 * Read from the "channle" extra and stays 1 when that extra is absent.
	 */
	private int channelNum = 1;
	/**
	 * Current selection, compared against the cached level to detect edits and returned as the
	 * result.
	 */
	private AlarmLevel motionLevel;
	/**
	 * Key for every SafeGuardCache lookup here; those lookups dereference the returned detail
	 * directly, so a detail for this id must already be cached before the screen opens.
	 */
	private String deviceId;

	@OnClick(R.id.alarm_level_close_rl)
	void onClickClose(){
		updateLevel(AlarmLevel.Close);
	}
	@OnClick(R.id.alarm_level_low_rl)
	void onClickLow(){
		updateLevel(AlarmLevel.Low);
	}
	@OnClick(R.id.alarm_level_medium_rl)
	void onClickMedium(){
		updateLevel(AlarmLevel.Medium);
	}
	@OnClick(R.id.alarm_level_high_rl)
	void onClickHigh(){
		updateLevel(AlarmLevel.High);
	}

	/**
	 * The extra keys written here must match the ones loadIntent reads.
	 */
	public static void startActivity(Activity activity, String deviceId, int channelNum, int requestCode){
		Intent intent = new Intent();
		intent.putExtra("channle", channelNum);
		intent.putExtra("deviceId", deviceId);
		intent.setClass(activity, MotionLevelActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId(){
		return R.layout.activity_motion_level;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Binding must come before updateLevel touches the image fields, which are null until
		// then.
		ButterKnife.bind(this);
		// Must run before the cache lookup below, which needs deviceId.
		loadIntent();
		// Starting from the cached level means checkModified is false until the user picks
		// something else.
		updateLevel(SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel());
		initToolbar();
	}

	private void initToolbar(){
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText(getString(R.string.setting_security_motion), Color.parseColor("#000000"));
		mToolbar.setRightText(getString(R.string.done), Color.parseColor("#0acc7a"));
		mToolbar.setDividerVisible(true);
		mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener(){
			@Override
			public void onToolbarActionsClick(int ActionId, View v){
				// 0: left (back) button, 3: right (done) button
				if(ActionId == 0){
					onClickBack();
				}else if(ActionId == 3){
					// Done keeps the current selection; the overridden finish returns it.
					MotionLevelActivity.this.finish();
				}
			}
		});
	}

	private void loadIntent(){
		channelNum = getIntent().getIntExtra("channle", 1);
		deviceId = getIntent().getStringExtra("deviceId");
	}
	/**
	 * A level other than the four handled here, such as null, still overwrites motionLevel but
	 * leaves the check images as they were.
	 */
	private void updateLevel(AlarmLevel level){
		this.motionLevel = level;
		if(level == AlarmLevel.Close){
			imgCloseSelect.setVisibility(View.VISIBLE);
			imgLowSelect.setVisibility(View.GONE);
			imgMediumSelect.setVisibility(View.GONE);
			imgHighSelect.setVisibility(View.GONE);
		}else if(level == AlarmLevel.Low){
			imgCloseSelect.setVisibility(View.GONE);
			imgLowSelect.setVisibility(View.VISIBLE);
			imgMediumSelect.setVisibility(View.GONE);
			imgHighSelect.setVisibility(View.GONE);
		}else if(level == AlarmLevel.Medium){
			imgCloseSelect.setVisibility(View.GONE);
			imgLowSelect.setVisibility(View.GONE);
			imgMediumSelect.setVisibility(View.VISIBLE);
			imgHighSelect.setVisibility(View.GONE);
		}else if(level == AlarmLevel.High){
			imgCloseSelect.setVisibility(View.GONE);
			imgLowSelect.setVisibility(View.GONE);
			imgMediumSelect.setVisibility(View.GONE);
			imgHighSelect.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void finish(){
		// Any close route, whether done, back or confirmed discard, passes through here, so the
		// result is RESULT_OK with motionLevel in every case.
		Intent intent = new Intent();
		intent.putExtra(KEY_MOTION_LEVEL, motionLevel);
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	/**
	 * With no change the screen closes at once; otherwise OK restores the cached level before
	 * closing, and cancelling only dismisses the dialog and stays on the screen.
	 */
	private void onClickBack(){
		if(checkModified()){
			new InfoDialog(this).hasTitleView(false).setInfoMessage(R.string.abandon_all_changes).onDialogClick(new InfoDialog.OnDialogClickListener(){
				@Override
				public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON button){
					dialog.dismiss();
					if(button == InfoDialog.BUTTON.OK){
						motionLevel = SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel();
						MotionLevelActivity.this.finish();
					}
				}
			}).show();
		}else{
			MotionLevelActivity.this.finish();
		}
	}
	private boolean checkModified(){
		// Enum constants are compared by reference, so this is true only when a different level is
		// selected.
		return motionLevel != SafeGuardCache.getInstance().getSafeGuardDetailByDeviceId(deviceId).getMotionLevel();
	}
}
