/*
 * Shows one camera's settings screen, binds its rows to presenters, and turns user taps into
 * device commands or navigation to sub-screens. onCreate reads the device id from the Intent,
 * looks the device up in DeviceCache, hides or shows rows by ownership and online state, then
 * creates one presenter per feature with this activity as the view callback. onResume asks every
 * presenter for current values, and the callbacks below write those values into the bound views.
 * The camera power toggle, LED, motion tracking and both push toggles send changes at once, while
 * reset, delete, camera close and WeChat unbind go through a confirm dialog first.
 */
package com.hw.velravik.camera.devsetting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.module.BaseActivity;
import base.module.BaseApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.firmupgrade.entity.DevFirmwaveInfo;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.constant.MotionTrackStatus;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.hw.velravik.camera.R;
import com.hw.velravik.camera.account.DensityUtil;
import com.hw.velravik.camera.cloud.presenter.DevLogoPresenterImpl;
import com.hw.velravik.camera.cloud.presenter.IDevLogoPresenter;
import com.hw.velravik.camera.devsetting.configure.presenter.LedPresenter;
import com.hw.velravik.camera.devsetting.configure.presenter.LedPresenterImpl;
import com.hw.velravik.camera.devsetting.configure.view.Ledview;
import com.hw.velravik.camera.devsetting.init.InitDeviceView;
import com.hw.velravik.camera.devsetting.init.presenter.InitDevicePresenter;
import com.hw.velravik.camera.devsetting.init.presenter.InitDevicePresenterImpl;
import com.hw.velravik.camera.devsetting.model.SettingModelImpl;
import com.hw.velravik.camera.devsetting.msgpushplan.MsgPushPlanActivity;
import com.hw.velravik.camera.devsetting.msgpushplan.model.MsgPushPlanDetail;
import com.hw.velravik.camera.devsetting.msgpushplan.presenter.MsgPushPlanPresenter;
import com.hw.velravik.camera.devsetting.msgpushplan.presenter.MsgPushPlanPresenterImpl;
import com.hw.velravik.camera.devsetting.msgpushplan.view.MsgPushPlanView;
import com.hw.velravik.camera.devsetting.devwifi.view.DevWifiInfoActivity;
import com.hw.velravik.camera.devsetting.presenter.DevStatusPresenter;
import com.hw.velravik.camera.devsetting.presenter.DevStatusPresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.MotionTrackPresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.MsgPushSwitchPresenter;
import com.hw.velravik.camera.devsetting.presenter.MsgPushSwitchPresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.SettingPresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.SharePresenter;
import com.hw.velravik.camera.devsetting.presenter.SharePresenterImpl;
import com.hw.velravik.camera.devsetting.presenter.WeChatMsgPushSwitchPresenter;
import com.hw.velravik.camera.devsetting.presenter.WeChatMsgPushSwitchPresenterImpl;
import com.hw.velravik.camera.devsetting.product.SettingProductActivity;
import com.hw.velravik.camera.devsetting.rename.SettingRenameActivity;
import com.hw.velravik.camera.devsetting.rom.FirmwareActivity;
import com.hw.velravik.camera.devsetting.rom.FirmwarePresenter;
import com.hw.velravik.camera.devsetting.rom.FirmwareView;
import com.hw.velravik.camera.devsetting.safeguard.AlarmSetActivity;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardDetail;
import com.hw.velravik.camera.devsetting.safeguard.model.SafeGuardStatus;
import com.hw.velravik.camera.devsetting.safeguard.presenter.SafeGuardPreImpl;
import com.hw.velravik.camera.devsetting.safeguard.view.SafeGuardView;
import com.hw.velravik.camera.devsetting.screen.IRNightActivity;
import com.hw.velravik.camera.devsetting.screen.ScreenFlipActivity;
import com.hw.velravik.camera.devsetting.screen.model.IRNightMode;
import com.hw.velravik.camera.devsetting.screen.presenter.FlipPresenter;
import com.hw.velravik.camera.devsetting.screen.presenter.IRNightPresenterImpl;
import com.hw.velravik.camera.devsetting.screen.view.IFlipView;
import com.hw.velravik.camera.devsetting.screen.view.IRNightView;
import com.hw.velravik.camera.devsetting.security.MainSecurityView;
import com.hw.velravik.camera.devsetting.security.SettingSecurityActivity;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenter;
import com.hw.velravik.camera.devsetting.security.presenter.SettingSecurityPresenterImpl;
import com.hw.velravik.camera.devsetting.sd_manage.StorageSetActivity;
import com.hw.velravik.camera.devsetting.view.DevSettingView;
import com.hw.velravik.camera.devsetting.view.DevShareView;
import com.hw.velravik.camera.devsetting.view.DevStatusView;
import com.hw.velravik.camera.devsetting.view.MotionTrackView;
import com.hw.velravik.camera.devsetting.view.MsgPushSwitchView;
import com.hw.velravik.camera.devsetting.view.WeChatMsgPushView;
import com.hw.velravik.camera.share.SharedUserActivity;
import com.hw.velravik.camera.tip.InfoDialog;
import com.hw.velravik.camera.tip.NoticeDialog;
import com.hw.velravik.camera.utils.ToastUtil;
import com.hw.velravik.camera.visitorrecord.VisitorRecordActivity;
import com.hw.velravik.camera.widgets.QrWechatDialog;
import com.hw.velravik.camera.widgets.SimpleToolbar;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.Arrays;

import main.MainActivity;

public class DevSettingActivity extends BaseActivity implements DevSettingView, FirmwareView, MotionTrackView, SafeGuardView, IFlipView, Ledview, IRNightView, InitDeviceView, MsgPushSwitchView, WeChatMsgPushView, DevStatusView, MsgPushPlanView, MainSecurityView,
		DevShareView {

	/**
	 * Intent extra name under which startActivity passes the device id and loadIntent reads it
	 * back.
	 */
	public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";


	@BindView(R.id.screen_rl)
	View screenRl;
	@BindView(R.id.ir_rl)
	View irRl;
	@BindView(R.id.velravik_setting_iot_security_rl)
	RelativeLayout securityRl;
	@BindView(R.id.velravik_setting_iot_firmware_rl)
	RelativeLayout firmwareRl;
	@BindView(R.id.img_name_arrow)
	ImageView nameImg;

	@BindView(R.id.velravik_setting_iot_delete_btn)
	Button deleteBtn;
	@BindView(R.id.tv_setting_device_name)
	TextView nameTv;
	@BindView(R.id.tv_screen_value)
	TextView tvScreenValue;
	@BindView(R.id.iv_new_version)
	ImageView ivNewVersion;
	@BindView(R.id.tv_version_value)
	TextView firmwareTv;
	@BindView(R.id.firmware_tv_value)
	TextView firmware2Tv;
	@BindView(R.id.tv_ir_value)
	TextView tvIrValue;
	@BindView(R.id.tv_plan_value)
	TextView tvPlanValue;
	@BindView(R.id.velravik_setting_voice_guide_rl)
	RelativeLayout voiceGuideRl;
	@BindView(R.id.velravik_setting_voice_guide_tv)
	TextView tvVoiceGuidValue;
	@BindView(R.id.alarm_rl)
	View alarmRl;
	@BindView(R.id.velravik_save_manager_rl)
	View velravikSaveManagerRl;
	@BindView(R.id.velravik_device_name_rl)
	RelativeLayout devNameRl;
	@BindView(R.id.camera_status_rl)
	View cameraStatusRl;
	@BindView(R.id.velravik_setting_security)
	TextView tvSecurityState;
	@BindView(R.id.velravik_setting_net_rl)
	View velravikSettingNetRl;
	@BindView(R.id.velravik_setting_led_stb)
	SmoothToggleButton ledbtn;
	@BindView(R.id.tv_alarm_value)
	TextView alarmValueTv;
	@BindView(R.id.velravik_setting_motion_track_rl)
	RelativeLayout motionTrackRl;
	@BindView(R.id.velravik_setting_motion_track_stb)
	SmoothToggleButton motionTrackStb;
	@BindView(R.id.dev_status_stb)
	SmoothToggleButton devStatusStb;
	@BindView(R.id.velravik_setting_led_rl)
	RelativeLayout ledRl;
	@BindView(R.id.dev_app_msg_push_stb)
	SmoothToggleButton devAppMsgPushStb;
	@BindView(R.id.dev_wchat_msg_push_stb)
	SmoothToggleButton devWchatMsgPushStb;
	@BindView(R.id.velravik_setting_safeguard_plan_rl)
	RelativeLayout safePlanRl;
	@BindView(R.id.share_value)
	TextView shareValueTv;

	@BindView(R.id.receive_app_push_rl)
	View receiveAppPushRl;
	@BindView(R.id.receive_wchat_push_rl)
	View receiveWchatPushRl;
	@BindView(R.id.device_setting_tv)
	View deviceSettingTv;


	@BindView(R.id.wechat_bind_rl)
	RelativeLayout wechatBindRl;
	@BindView(R.id.wechat_bind_status)
	TextView wechatBindStatusTv;
	@BindView(R.id.wechat_bind_name)
	TextView wechatBindNameTv;

	@BindView(R.id.velravik_setting_share_rl)
	RelativeLayout shareRl;
	@BindView(R.id.other_tv)
	View otherTv;
	@BindView(R.id.velravik_setting_visitor_rl)
	View velravikSettingVisitorRl;
	@BindView(R.id.velravik_setting_reset_rl)
	View velravikSettingResetRl;
	@BindView(R.id.velravik_setting_version_rl)
	View velravikSettingVersionRl;
	@BindView(R.id.security_setting_tv)
	View securitySettingTv;
	@BindView(R.id.set_2_rl)
	LinearLayout set2Rl;

	@BindView(R.id.base_setting_tv)
	View baseSettingTv;

	/**
	 * Handles rename/delete, alias, security state and voice data; created in onCreate after the
	 * view binding, so no click handler may run before onCreate ends.
	 */
	SettingPresenterImpl mPresenter;
	private QrWechatDialog dialog;
	/**
	 * Set when the user confirms the WeChat QR dialog; the next onCheckBindWechat that reports a
	 * bound account turns WeChat push on once and clears it.
	 */
	private boolean bindWechatToStartNotify;
	private InfoDialog infoDialog;
	/**
	 * Starts as AUTO and is replaced by onGetIRState, so the IR sub-screen opens with AUTO until
	 * the first reply arrives.
	 */
	private IRNightMode mNightMode = IRNightMode.AUTO;
	/**
	 * Channel passed to the plan, alarm, security and safeguard calls; nothing in this class
	 * changes it from 1.
	 */
	private int mChannelSelected = 1;
	public String mDeviceId;

	FirmwarePresenter mFirmwarePresenter;
	MotionTrackPresenterImpl motionTrackPresenter;
	SafeGuardPreImpl safeGuardPre;
	FlipPresenter flipPresenter;
	LedPresenter ledPresenter;
	InitDevicePresenter initDevicePresenter;
	IRNightPresenterImpl irNightPresenter;
	MsgPushSwitchPresenter msgPushSwitchPresenter;
	WeChatMsgPushSwitchPresenter weChatMsgPushSwitchPresenter;
	MsgPushPlanPresenter msgPushPlanPresenter;
	DevStatusPresenter devStatusPresenter;
	/**
	 * Last status confirmed by onSetDevStatus: 0 after the camera was switched on, 1 after it was
	 * switched off; onBackPressed reads it.
	 */
	int mDevStatus;
	private SettingSecurityPresenter settingSecurityPresenter;
	private IDevLogoPresenter mDevLogoPresenter;
	private SharePresenter sharePresenter;
	/**
	 * Device snapshot taken from DeviceCache in loadIntent; ownership, online type and PTZ support
	 * are all read from this object, not refetched.
	 */
	private Device mDevice;

	@OnClick(R.id.img_name_arrow)
	void onClickName() {
		SettingRenameActivity.startActivity(DevSettingActivity.this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_share_rl)
	void onClickShare() {
		SharedUserActivity.startActivity(DevSettingActivity.this, mDeviceId, false, new ArrayList());
	}

	/**
	 * Opens the push-plan editor; tvPlanValue is refreshed from the plan when onResume runs again
	 * on return.
	 */
	@OnClick(R.id.velravik_setting_safeguard_plan_plan_rl)
	void onClickPlan() {
		MsgPushPlanActivity.startActivity(this, mDeviceId, mChannelSelected);
	}

	@OnClick(R.id.screen_rl)
	void onClickScreen() {
		ScreenFlipActivity.startActivity(DevSettingActivity.this, mDeviceId);
	}

	@OnClick(R.id.alarm_rl)
	void onClickAlarm() {
		AlarmSetActivity.startActivity(DevSettingActivity.this, mDeviceId, mChannelSelected);
	}

	@OnClick(R.id.ir_rl)
	void onClickIR() {
		// Passes the last IR mode seen from onGetIRState so the sub-screen can preselect it.
		IRNightActivity.startActivity(DevSettingActivity.this, mDeviceId, mNightMode.intVal());
	}

	@OnClick(R.id.velravik_save_manager_rl)
	void onClickSave() {
		StorageSetActivity.startActivity(this, mDeviceId, true);
	}

	@OnClick(R.id.velravik_setting_enterprise_rl)
	void onClickEnterprise() {
		SettingProductActivity.startActivity(DevSettingActivity.this, mDeviceId);
	}

	/**
	 * Registered so the row reacts to taps, but the handler does nothing.
	 */
	@OnClick(R.id.velravik_setting_time_rl)
	void onClickTime() {
	}

	@OnClick(R.id.velravik_setting_voice_guide_rl)
	void onClickVoiceGuide() {
	}

	/**
	 * Asks for confirmation before a reset; only OK sends the command, and onResetSucc then
	 * returns to the main screen.
	 */
	@OnClick(R.id.velravik_setting_reset_rl)
	void onClickReset() {
		NoticeDialog.create(this).hasTitleView(true)
				.setInfoTitle(R.string.reset_video_carema)
				.setInfoMessage(R.string.reset_video_carema_tip)
				.onDialogClick(new NoticeDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(NoticeDialog noticeDialog, View view, NoticeDialog.BUTTON confirm) {
						// Dismissing first closes the dialog whatever button was pressed,
						// including cancel.
						noticeDialog.dismiss();
						if (confirm == NoticeDialog.BUTTON.OK) {
							initDevicePresenter.reset(mDeviceId, 1);
						}

					}
				}).show();
	}

	@OnClick(R.id.velravik_setting_net_rl)
	void onClickNet() {
		DevWifiInfoActivity.startActivity(this, mDeviceId);
	}

	@OnClick(R.id.velravik_setting_visitor_rl)
	void onClickVisitorRecord() {
		VisitorRecordActivity.startActivity(this, mDeviceId);
	}

	/**
	 * Both the version row and the firmware row share this handler.
	 */
	@OnClick({R.id.velravik_setting_version_rl, R.id.velravik_setting_iot_firmware_rl})
	void onClickFirmware() {
		// With no new-version badge and no "updating" label, only a "latest version" toast is
		// shown; otherwise the device is re-read from the cache and an offline device gets a toast
		// instead of the firmware screen.
		if (ivNewVersion.getVisibility() != View.VISIBLE && !firmwareTv.getText().equals(getString(R.string.updating))) {
			showRomDialog();
		} else {
			if (DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.OFFLINE) {
				ToastUtil.showToast(getApplicationContext(), R.string.dev_is_offline);
			} else {
				FirmwareActivity.startActivity(this, mDeviceId);
			}
		}
	}

	@OnClick(R.id.velravik_setting_iot_security_rl)
	void onClickSecurity() {
		SettingSecurityActivity.startActivity(this, mDeviceId);
	}

	/**
	 * Confirms deletion; the attachment line is shown only when DeviceHelper reports the device as
	 * the user's own, and OK hands the id to mPresenter, which answers through onDeviceDeleted or
	 * onDeviceDeletedFail.
	 */
	@OnClick(R.id.velravik_setting_iot_delete_btn)
	void onClickDelete() {
		Device device = DeviceCache.getInstance().getDevice(mDeviceId);

		new InfoDialog(this).setInfoTitle(R.string.warnning)
				.setInfoMessage(R.string.sure_delete_device)
				.hasAttchment(DeviceHelper.isMyDevice(device))
				.setAttachment(R.string.delete_device_attach)
				.onDialogClick(new InfoDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON confirm) {
						dialog.dismiss();
						if (confirm == InfoDialog.BUTTON.OK) {
							mPresenter.deleteDevice(mDeviceId);
						}
					}
				}).show();

	}

	/**
	 * Entry point for other screens; the id must be non-empty and present in DeviceCache or
	 * loadIntent closes this screen.
	 */
	public static void startActivity(Context context, String deviceId) {
		Intent intent = new Intent(context, DevSettingActivity.class);
		intent.putExtra(KEY_DEVICE_ID, deviceId);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_dev_setting;
	}

	/**
	 * Order matters: views are bound before loadIntent and initView touch them, and mDevice is
	 * loaded before initView reads ownership and online state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		loadIntent();
		initToolbar();
		initView();

		mPresenter = new SettingPresenterImpl(new SettingModelImpl(), this);
		mFirmwarePresenter = new FirmwarePresenter(this);
		motionTrackPresenter = new MotionTrackPresenterImpl(this);
		safeGuardPre = new SafeGuardPreImpl(this);
		devStatusPresenter = new DevStatusPresenterImpl(this);
		flipPresenter = new FlipPresenter(this);
		ledPresenter = new LedPresenterImpl(this);
		irNightPresenter = new IRNightPresenterImpl(this);
		initDevicePresenter = new InitDevicePresenterImpl(this);
		msgPushSwitchPresenter = new MsgPushSwitchPresenterImpl(this);
		weChatMsgPushSwitchPresenter = new WeChatMsgPushSwitchPresenterImpl(this);
		msgPushPlanPresenter = new MsgPushPlanPresenterImpl(this);
		settingSecurityPresenter = new SettingSecurityPresenterImpl(this);
		sharePresenter = new SharePresenterImpl(this);
		// Built with a null view, so the logo load is started for this single device and nothing
		// here receives its result.
		mDevLogoPresenter = new DevLogoPresenterImpl(null);
		mDevLogoPresenter.loadDevicesLogo(Arrays.asList(mDeviceId));
		motionTrackStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOn) {
				if (isOn) {
					motionTrackPresenter.setMotionTrackStatus(mDeviceId, MotionTrackStatus.OPEN);
				} else {
					motionTrackPresenter.setMotionTrackStatus(mDeviceId, MotionTrackStatus.CLOSE);
				}
			}
		});

		// Firmware is checked here for every device; onResume checks again for owned devices, and
		// both results land in onFirmwaveInfo.
		mFirmwarePresenter.checkFirmware(mDeviceId);
		// Turning the camera on is sent at once with status 0; turning it off is undone visually
		// and routed through closeCameraDialog, so the toggle only shows off after
		// onSetDevStatus(1) arrives.
		devStatusStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOn) {
				if (isOn) {
					onLoading();
					devStatusPresenter.setDevStatus(mDeviceId, 0);
				} else {
					devStatusStb.setChecked(true);
					closeCameraDialog();
				}
			}
		});

		// LED state is sent as 1 for on and 0 for off, matching onGetLedStatus and onSetLedStatus,
		// which check the toggle only when status is 1.
		ledbtn.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOn) {
				if (isOn) {
					ledPresenter.setLedStatus(mDeviceId, 1);
				} else {
					ledPresenter.setLedStatus(mDeviceId, 0);
				}
			}
		});

		devAppMsgPushStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOpen) {
				msgPushSwitchPresenter.setMsgPushSwitch(mDeviceId, isOpen);
			}
		});

		// The bind row's visibility stands for the bind state last reported by onCheckBindWechat
		// or onUnBindWechatSuccess.
		devWchatMsgPushStb.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
			@Override
			public void onSwitch(View view, boolean isOpen) {
				// no WeChat account bound yet: show the QR code to bind one first
				if (wechatBindRl.getVisibility() == View.GONE) {
					weChatMsgPushSwitchPresenter.getPushWechatQrCode(mDeviceId);
					// Unchecks right away because push is only switched on later, in
					// onCheckBindWechat, once binding is confirmed.
					devWchatMsgPushStb.setChecked(false);
				} else {
					weChatMsgPushSwitchPresenter.setWChatMsgPushSwitch(mDeviceId, isOpen);
				}
			}
		});

	}

	private void initToolbar() {
		mToolbar.setVisibility(View.VISIBLE);
		mToolbar.setMiddleText(getString(R.string.device_setting), Color.parseColor("#000000"));
		mToolbar.setDividerVisible(false);
		// Action index 0 is the back action; it goes through onBackPressed so the main-screen
		// restart rule there also applies.
		mToolbar.setOnToolbarActionsClickListener(new SimpleToolbar.OnToolbarActionsClickListener() {
			@Override
			public void onToolbarActionsClick(int which, View view) {
				if (which == 0) {
					onBackPressed();
				}
			}
		});
	}

	/**
	 * Rows are shown only for an owned device that is not offline; shared or offline devices keep
	 * just the delete button and the rows outside this list.
	 */
	private void initView() {
		initToggle(this, motionTrackStb);
		initToggle(this, ledbtn);
		initToggle(this, devStatusStb);
		initToggle(this, devAppMsgPushStb);
		initToggle(this, devWchatMsgPushStb);
		if (DeviceHelper.isMyDevice(mDevice) && mDevice.getOnlineType() != OnlineType.OFFLINE) {
			// Initial camera toggle state comes from the cached online type; onGetDevStatus later
			// replaces it with the device's own status.
			devStatusStb.setChecked(mDevice.getOnlineType() == OnlineType.ONLINE);
			cameraStatusRl.setVisibility(View.VISIBLE);
			devNameRl.setVisibility(View.VISIBLE);
			screenRl.setVisibility(View.VISIBLE);
			ledRl.setVisibility(View.VISIBLE);
			irRl.setVisibility(View.VISIBLE);
			securitySettingTv.setVisibility(View.VISIBLE);
			alarmRl.setVisibility(View.VISIBLE);
			motionTrackRl.setVisibility(View.VISIBLE);
			deviceSettingTv.setVisibility(View.VISIBLE);
			shareRl.setVisibility(View.VISIBLE);
			velravikSaveManagerRl.setVisibility(View.VISIBLE);
			velravikSettingNetRl.setVisibility(View.VISIBLE);
			receiveAppPushRl.setVisibility(View.VISIBLE);
			receiveWchatPushRl.setVisibility(View.VISIBLE);
			safePlanRl.setVisibility(View.VISIBLE);
			otherTv.setVisibility(View.VISIBLE);
			velravikSettingVisitorRl.setVisibility(View.VISIBLE);
			velravikSettingResetRl.setVisibility(View.VISIBLE);
			velravikSettingVersionRl.setVisibility(View.VISIBLE);
			baseSettingTv.setVisibility(View.VISIBLE);
		} else {
			cameraStatusRl.setVisibility(View.GONE);
			devNameRl.setVisibility(View.GONE);
			screenRl.setVisibility(View.GONE);
			ledRl.setVisibility(View.GONE);
			irRl.setVisibility(View.GONE);
			securitySettingTv.setVisibility(View.GONE);
			alarmRl.setVisibility(View.GONE);
			motionTrackRl.setVisibility(View.GONE);
			deviceSettingTv.setVisibility(View.GONE);
			shareRl.setVisibility(View.GONE);
			velravikSaveManagerRl.setVisibility(View.GONE);
			velravikSettingNetRl.setVisibility(View.GONE);
			receiveAppPushRl.setVisibility(View.GONE);
			receiveWchatPushRl.setVisibility(View.GONE);
			safePlanRl.setVisibility(View.GONE);
			otherTv.setVisibility(View.GONE);
			velravikSettingVisitorRl.setVisibility(View.GONE);
			velravikSettingResetRl.setVisibility(View.GONE);
			velravikSettingVersionRl.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the header's space in the layout.
			baseSettingTv.setVisibility(View.INVISIBLE);
		}
		// Applied after the ownership branch so a device without PTZ never shows motion tracking,
		// even when everything else is visible.
		if (!DeviceFeatureHelper.isSupportPtz(mDevice)) {
			motionTrackRl.setVisibility(View.GONE);
		}
		// An owned device is labelled as unbind, any other device as delete; onClickDelete sends
		// the same delete call in both cases.
		deleteBtn.setText(DeviceHelper.isMyDevice(mDevice) ? R.string.camera_unbind : R.string.del_camera);
	}

	/**
	 * Gives every toggle the same look; because the gray border is set after the blue one, the
	 * border ends up gray.
	 */
	private void initToggle(Context context, SmoothToggleButton button) {
		button.setIndictorColor(Color.WHITE);
		button.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
		button.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
		button.setStatusOffColor(context.getResources().getColor(R.color.gray));
		button.setBorderColor(context.getResources().getColor(R.color.gray));
		button.setBorderWidth(DensityUtil.dptopx(context, 2f));
	}

	/**
	 * Maps High, Medium and Low to their labels; any other value, null included, shows the
	 * "closed" label.
	 */
	private String getAlarmString(AlarmLevel alarmLevel) {
		if (alarmLevel == AlarmLevel.High) {
			return this.getString(R.string.alarm_level_high);
		} else if (alarmLevel == AlarmLevel.Medium) {
			return this.getString(R.string.alarm_level_medium);
		} else if (alarmLevel == AlarmLevel.Low) {
			return this.getString(R.string.alarm_level_low);
		} else {
			return this.getString(R.string.alarm_level_close);
		}
	}

	/**
	 * Closes the screen when there is no Intent, no id, or no cached device for the id.
	 */
	private void loadIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
			if (TextUtils.isEmpty(mDeviceId)) {
				finish();
			} else {
				mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
				if (mDevice == null) {
					finish();
				}
			}
		} else {
			finish();
		}
	}

	/**
	 * Runs on every return to the screen, so values changed in sub-screens are reloaded here
	 * rather than passed back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mPresenter.loadData(mDeviceId);
		mPresenter.getCurrentCountryCode(mDeviceId);
		// Devices that are not the user's own get only the alias and country-code load, and no
		// loading indicator.
		if (DeviceHelper.isMyDevice(mDevice)) {
			// These queries need the device to answer, so they are skipped while it is offline.
			if (mDevice.getOnlineType() != OnlineType.OFFLINE) {
				mPresenter.loadSecurityState(mDeviceId, mChannelSelected);
				motionTrackPresenter.getMotionTrackStatus(mDeviceId);
				safeGuardPre.obtainSafeGuardDetail(mChannelSelected, mDevice);
				devStatusPresenter.getDevStatus(mDeviceId);
				flipPresenter.getFlips(mDevice);
				irNightPresenter.getIRState(mDeviceId);
				ledPresenter.getLedStatus(mDeviceId);
				settingSecurityPresenter.loadData(mDeviceId, mChannelSelected);
			}
			mFirmwarePresenter.checkFirmware(mDeviceId);
			msgPushSwitchPresenter.getMsgPushSwitch(mDeviceId);
			weChatMsgPushSwitchPresenter.getWChatMsgPushSwitch(mDeviceId);
			msgPushPlanPresenter.getMsgPushPlan(mDeviceId);
			weChatMsgPushSwitchPresenter.checkBindWechatPush(mDeviceId);
			sharePresenter.loadDeviceShareUser(mDeviceId);
			// The indicator is hidden by onGetLedStatus for online devices, by devShareUser for
			// offline ones, or by onError.
			onLoading();
		}
	}

	@Override
	public void onGetDeviceAlias(String s) {
		nameTv.setText(s);
	}

	@Override
	public void onLoading() {
		showLoading(true);
	}

	@Override
	public void onLoadFinish() {
		hideLoading();
	}

	@Override
	public void onGetMsgPushSwitchRsp(boolean isOpen) {
		devAppMsgPushStb.setChecked(isOpen);
	}

	@Override
	public void setMsgPushSwitchRsp(boolean isOpen) {
		devAppMsgPushStb.setChecked(isOpen);
	}

	@Override
	public void onFormatSDStart() {

	}

	@Override
	public void onFormatSDProgress(int progress) {

	}

	@Override
	public void onFormatSDSucc() {

	}

	@Override
	public void onFormatSDFailure(String retMsg) {

	}

	@Override
	public void onGetSecurityState(boolean isOpen) {
		if (isOpen) {
			tvSecurityState.setText(R.string.on);
		} else {
			tvSecurityState.setText(R.string.off);
		}
	}

	@Override
	public void onGetVoiceAbility(String result) {
		tvVoiceGuidValue.setText(result);
	}

	/**
	 * The dialog is created only on the first success and reused afterwards; confirming it arms
	 * bindWechatToStartNotify.
	 */
	@Override
	public void onPushWechatQrSuccess(String wechatName, Bitmap bitmap) {
		if (dialog == null) {
			dialog = new QrWechatDialog(DevSettingActivity.this, bitmap);
			dialog.setOnWechatDialogClickListener(new QrWechatDialog.OnWechatDialogClickListener() {
				@Override
				public void onConfirm() {
					bindWechatToStartNotify = true;
				}

				@Override
				public void onCancel() {

				}
			});

		}
		dialog.show();
	}

	@Override
	public void onPushWechatQrFailure() {

	}

	/**
	 * The unbind dialog is built once and reused; OK unbinds and switches WeChat push off, and the
	 * dialog closes on any button.
	 */
	@OnClick(R.id.wechat_unbind_tv)
	void onClickUnbindWechat() {
		if (infoDialog == null) {
			infoDialog = InfoDialog.create(DevSettingActivity.this);
			infoDialog.hasTitleView(false)
					.setInfoMessage(R.string.wechat_unbind_title)
					.onDialogClick(new InfoDialog.OnDialogClickListener() {
						@Override
						public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON which) {
							if (which == InfoDialog.BUTTON.OK) {
								weChatMsgPushSwitchPresenter.unBindWechatPush(mDeviceId);
								weChatMsgPushSwitchPresenter.setWChatMsgPushSwitch(mDeviceId, false);
							}
							infoDialog.dismiss();
						}
					});
		}
		infoDialog.show();
	}

	/**
	 * Hiding the bind row makes the next WeChat toggle tap fetch a QR code again.
	 */
	@Override
	public void onUnBindWechatSuccess() {
		wechatBindRl.setVisibility(View.GONE);
		wechatBindNameTv.setText("");
		wechatBindStatusTv.setText(R.string.wechat_unbind);
	}

	@Override
	public void onUnBindWechatFailure() {

	}

	/**
	 * Called after checkBindWechatPush in onResume, which is how a bind done from the QR dialog is
	 * noticed on return to this screen.
	 */
	@Override
	public void onCheckBindWechat(boolean isBind, String wechat) {
		if (isBind) {
			// Example: confirm QR, bind elsewhere, come back; onResume triggers this with isBind
			// true, push is switched on and the flag is cleared so later checks do not repeat it.
			if (bindWechatToStartNotify) {
				bindWechatToStartNotify = false;
				weChatMsgPushSwitchPresenter.setWChatMsgPushSwitch(mDeviceId, true);
			}
			wechatBindRl.setVisibility(View.VISIBLE);
			wechatBindNameTv.setText(wechat);
			wechatBindStatusTv.setText(R.string.wechat_binded);
		} else {
			wechatBindRl.setVisibility(View.GONE);
			wechatBindNameTv.setText(wechat);
			wechatBindStatusTv.setText(R.string.wechat_unbind);
		}
	}

	@Override
	public void onRestartSucc() {
		Toast.makeText(this, R.string.restart_device_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResetSucc() {
		Toast.makeText(this, R.string.reset_device_success, Toast.LENGTH_SHORT).show();
		MainActivity.startActivity(this, false);
	}

	/**
	 * Drops the device from the cache before going back, so no screen reading DeviceCache still
	 * finds it.
	 */
	@Override
	public void onDeviceDeleted() {
		ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_success);
		DeviceCache.getInstance().removeDevice(mDeviceId);
		MainActivity.startActivity(DevSettingActivity.this, true, "EXTRA_ACTION_DEL");
	}

	@Override
	public void onDeviceDeletedFail() {
		ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_fail);
	}

	@Override
	public void setWeChatMsgPushSwitchRsp(boolean isOpen) {
		devWchatMsgPushStb.setChecked(isOpen);
	}


	@Override
	public void getWeChatMsgPushSwitchRsp(boolean isOpen) {
		devWchatMsgPushStb.setChecked(isOpen);
	}


	@Override
	public void weChatMsgPushSwitchError(String retMsg) {

	}

	@Override
	public void msgPushSwitchError(String retMsg) {

	}

	/**
	 * Restarts the main screen when the camera was just switched off or the device has left the
	 * cache, then still runs the normal back handling.
	 */
	@Override
	public void onBackPressed() {
		if (mDevStatus == 1 || (DeviceCache.getInstance().getDevice(mDeviceId) == null)) {
			MainActivity.startActivity(this, false);
		}
		super.onBackPressed();
	}


	/**
	 * Badge and "current version" text need both a non-zero, non-2 upgrade status and settings
	 * permission; status 2 with permission shows the "updating" label, which onClickFirmware
	 * checks; everything else shows the bare version or blank.
	 */
	@Override
	public void onFirmwaveInfo(DevFirmwaveInfo devFirmwaveInfo, DevFirmwaveInfo wifiFirmwaveInfo) {
		// This branch reads devFirmwaveInfo with the same null checks used in the fallback branch
		// below.
		if (UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) != 0 && UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) != 2 &&
				DeviceSharePermissionHelper.isGivenSettingsPermission(DeviceCache.getInstance().getDevice(mDeviceId))) {
			ivNewVersion.setVisibility(View.VISIBLE);
			firmwareTv.setText(getString(R.string.cur_rom_ver, devFirmwaveInfo != null && devFirmwaveInfo.getCurrentFirmwaveInfo() != null ? devFirmwaveInfo.getCurrentFirmwaveInfo().getRomVersion() : ""));
		} else if (UpgradeStatusHelper.getUpgradeStatus(this, mDeviceId) == 2 && DeviceSharePermissionHelper.isGivenSettingsPermission(DeviceCache.getInstance().getDevice(mDeviceId))) {
			ivNewVersion.setVisibility(View.GONE);
			firmwareTv.setText(getString(R.string.updating));
		} else {
			ivNewVersion.setVisibility(View.GONE);
			if (devFirmwaveInfo != null && devFirmwaveInfo.getCurrentFirmwaveInfo() != null) {
				firmwareTv.setText(devFirmwaveInfo.getCurrentFirmwaveInfo().getRomVersion());
			} else {
				firmwareTv.setText("");
			}
		}
		// The second firmware label always gets the "current version" format, with an empty
		// version when no firmware info came back.
		if (devFirmwaveInfo != null && devFirmwaveInfo.getCurrentFirmwaveInfo() != null) {
			firmware2Tv.setText(getString(R.string.cur_rom_ver, devFirmwaveInfo.getCurrentFirmwaveInfo().getRomVersion()));
		} else {
			firmware2Tv.setText(getString(R.string.cur_rom_ver, ""));
		}

	}

	/**
	 * Only a toast; no dialog is opened despite the name.
	 */
	private void showRomDialog() {
		ToastUtil.showToast(getApplicationContext(), R.string.rom_ver_is_lastest);
	}

	@Override
	public void onSetMotionTrackStatus() {
		ToastUtil.showToast(BaseApplication.mContext, R.string.set_success);
	}

	@Override
	public void onMotionError(String errmsg) {
		ToastUtil.showToast(BaseApplication.mContext, R.string.set_fail);
	}

	/**
	 * Any status other than OPEN, including null, shows the toggle as off.
	 */
	@Override
	public void onGetMotionTrackStatus(MotionTrackStatus status) {
		if (status == MotionTrackStatus.OPEN) {
			motionTrackStb.setChecked(true);
		} else {
			motionTrackStb.setChecked(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSetSateGuard(SafeGuardStatus status) {

	}

	@Override
	public void onGetSateGuardDetail(final SafeGuardDetail safeGuardDetail) {
	}

	@Override
	public void onSetFlipSuccess(FlipType act) {
	}

	/**
	 * Status 0 means the camera is on: the toggle is checked and the feature rows appear, with
	 * motion tracking still limited to PTZ devices; any other status hides them.
	 */
	@Override
	public void onGetDevStatus(int status) {
		devStatusStb.setChecked(status == 0);
		if (status == 0) {
			screenRl.setVisibility(View.VISIBLE);
			ledRl.setVisibility(View.VISIBLE);
			irRl.setVisibility(View.VISIBLE);
			securitySettingTv.setVisibility(View.VISIBLE);
			alarmRl.setVisibility(View.VISIBLE);
			if (DeviceFeatureHelper.isSupportPtz(mDevice))
				motionTrackRl.setVisibility(View.VISIBLE);
			deviceSettingTv.setVisibility(View.VISIBLE);
			shareRl.setVisibility(View.VISIBLE);
			velravikSaveManagerRl.setVisibility(View.VISIBLE);
			velravikSettingNetRl.setVisibility(View.VISIBLE);
			receiveAppPushRl.setVisibility(View.VISIBLE);
			receiveWchatPushRl.setVisibility(View.VISIBLE);
			safePlanRl.setVisibility(View.VISIBLE);
			otherTv.setVisibility(View.VISIBLE);
			velravikSettingVisitorRl.setVisibility(View.VISIBLE);
			velravikSettingResetRl.setVisibility(View.VISIBLE);
			velravikSettingVersionRl.setVisibility(View.VISIBLE);
		} else {
			// Camera status, name, toolbar header and delete button are not touched, so the toggle
			// stays reachable to switch the camera back on.
			screenRl.setVisibility(View.GONE);
			ledRl.setVisibility(View.GONE);
			irRl.setVisibility(View.GONE);
			securitySettingTv.setVisibility(View.GONE);
			alarmRl.setVisibility(View.GONE);
			motionTrackRl.setVisibility(View.GONE);
			deviceSettingTv.setVisibility(View.GONE);
			shareRl.setVisibility(View.GONE);
			velravikSaveManagerRl.setVisibility(View.GONE);
			velravikSettingNetRl.setVisibility(View.GONE);
			receiveAppPushRl.setVisibility(View.GONE);
			receiveWchatPushRl.setVisibility(View.GONE);
			safePlanRl.setVisibility(View.GONE);
			otherTv.setVisibility(View.GONE);
			velravikSettingVisitorRl.setVisibility(View.GONE);
			velravikSettingResetRl.setVisibility(View.GONE);
			velravikSettingVersionRl.setVisibility(View.GONE);
		}
	}

	/**
	 * Records the new status for onBackPressed, shows a matching toast, then reuses onGetDevStatus
	 * to redraw the toggle and rows.
	 */
	@Override
	public void onSetDevStatus(int status) {
		onLoadFinish();
		mDevStatus = status;
		if (status == 0) {
			ToastUtil.showToast(this, R.string.open_success);
		} else {
			ToastUtil.showToast(this, R.string.close_success);
		}
		onGetDevStatus(status);
	}

	@Override
	public void onGetFlip(FlipType act) {
		// HORIZONTAL and VERTICAL clear the label; any other value leaves the previous text in
		// place.
		if (act == FlipType.UPRIGHT) {
			tvScreenValue.setText(R.string.upright);
		} else if (act == FlipType.HORIZONTAL) {
			tvScreenValue.setText("");
		} else if (act == FlipType.VERTICAL) {
			tvScreenValue.setText("");
		} else if (act == FlipType.TURN180) {
			tvScreenValue.setText(R.string.roate);
		}
	}

	/**
	 * Also ends the loading indicator started in onResume, since this reply comes from the last
	 * online-only query there.
	 */
	@Override
	public void onGetLedStatus(int status) {
		onLoadFinish();
		ledbtn.setChecked(status == 1);
	}

	@Override
	public void onSetLedStatus(int status) {
		ledbtn.setChecked(status == 1);
	}

	@Override
	public void onSetTRState(IRNightMode irNightMode) {

	}

	/**
	 * Stores the mode for onClickIR; any value other than ON or OFF, null included, is shown as
	 * auto.
	 */
	@Override
	public void onGetIRState(IRNightMode irNightMode) {
		mNightMode = irNightMode;
		if (irNightMode == IRNightMode.ON) {
			tvIrValue.setText(R.string.on);
		} else if (irNightMode == IRNightMode.OFF) {
			tvIrValue.setText(R.string.off);
		} else {
			tvIrValue.setText(R.string.auto);
		}
	}

	@Override
	public void onGetMsgPushPlanSuccess(MsgPushPlanDetail msgPushPlanDetail) {
		if (msgPushPlanDetail.isOpen()) {
			tvPlanValue.setText(R.string.on);
		} else {
			tvPlanValue.setText(R.string.off);
		}
	}

	@Override
	public void onMsgPushSwitchSuccess() {

	}

	@Override
	public void onMsgPushSwitchFailure() {

	}

	@Override
	public void onGetMsgPushPlanFailure() {

	}

	@Override
	public void onSetMsgPushPlanSuccess() {

	}

	@Override
	public void onSetMsgPushPlanFailure() {

	}

	@Override
	public void onDelMsgPushPlanSuccess() {

	}

	@Override
	public void onDelMsgPushPlanFailure() {

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onProgress(int progress) {

	}

	/**
	 * Only hides the loading indicator; no message is shown.
	 */
	@Override
	public void onError(String errorCode) {
		onLoadFinish();
	}

	@Override
	public void showError(String errorCode) {

	}

	/**
	 * On OK the close request (status 1) is sent; on cancel or any dismissal the toggle goes back
	 * to on, so it never shows off until onSetDevStatus confirms it.
	 */
	private void closeCameraDialog() {
		NoticeDialog dialog = new NoticeDialog(DevSettingActivity.this);
		dialog.setInfoTitle(R.string.notice)
				.setInfoMessage(R.string.close_camera_tip).
				onDialogClick(new NoticeDialog.OnDialogClickListener() {
					@Override
					public void onDialogClick(NoticeDialog noticeDialog, View view, NoticeDialog.BUTTON confirm) {
						noticeDialog.dismiss();
						if (confirm == NoticeDialog.BUTTON.OK) {
							onLoading();
							devStatusPresenter.setDevStatus(mDeviceId, 1);
						} else if (confirm == NoticeDialog.BUTTON.CANCEL) {
							devStatusStb.setChecked(true);
						}
					}
				})
				.onDismiss(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						// Runs on every dismissal, including the one in the click handler, so
						// after OK the toggle stays on while the request is pending.
						devStatusStb.setChecked(true);
					}
				})
				.show();

	}

	@Override
	public void onSecurity(String security) {
		alarmValueTv.setText(security);
	}

	/**
	 * Offline owned devices skip the LED query that would end loading, so this reply ends it
	 * instead.
	 */
	@Override
	public void devShareUser(String shareStr) {
		if (mDevice.getOnlineType() == OnlineType.OFFLINE) {
			onLoadFinish();
		}
		shareValueTv.setText(shareStr);
	}

	/**
	 * Reacts only when the revoked share is for this screen's device: the device leaves the cache
	 * and the main screen is opened.
	 */
	@Override
	protected void cancelSharePermission(SdkShareSysMsg shareSysMsg,boolean originDeviceOnline) {
		super.cancelSharePermission(shareSysMsg,originDeviceOnline);
		if (TextUtils.equals(shareSysMsg.deviceId,mDeviceId)){
			DeviceCache.getInstance().removeDevice(shareSysMsg.deviceId);
			MainActivity.startActivity(DevSettingActivity.this,true);
		}
	}


}
