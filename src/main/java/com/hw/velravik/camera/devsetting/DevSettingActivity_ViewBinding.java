/*
 * Binds the device settings screen's views from the activity's layout into DevSettingActivity's
 * fields and routes taps on its rows and buttons to the activity's handler methods, using
 * ButterKnife's helpers. The constructor looks up each id under a root view, casts it where the
 * field needs a concrete widget type, and keeps its own reference to every clickable view. unbind
 * later clears the activity's fields and detaches those listeners. Construction must come first,
 * and unbind may run only once for a given binding.
 */
package com.hw.velravik.camera.devsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.galvotra.toggle.SmoothToggleButton;

/**
 * One instance serves one activity. Its constructor wires everything, and unbind releases it.
 */
public class DevSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set back to null by unbind, and that null value is
   * how a second unbind call is detected.
   */
  private DevSettingActivity target;

  /**
   * Each clickable view is also kept here, separately from the activity's fields, so unbind can
   * remove its listener after the activity's fields are nulled. The enterprise and time rows exist
   * only here, because they bind a click handler but no activity field.
   */
  private View securityRlView;
  private View firmwareRlView;
  private View deleteBtnView;
  private View screenRlView;
  private View irRlView;
  private View alarmRlView;
  private View velravikSaveManagerRlView;
  private View velravikSettingNetRlView;
  private View velravikSettingVisitorRlView;
  private View velravikSettingResetRlView;
  private View velravikSettingVersionRlView;
  private View safePlanRlView;
  private View voiceGuideRlView;
  private View shareRlView;
  private View devNameRlView;
  private View wechatBindStatusTvView;
  private View enterpriseRlView;
  private View timeRlView;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's inflated content.
   */
  public DevSettingActivity_ViewBinding(DevSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses the "required" helpers. If an id is missing under source, or a view has the
   * wrong type, binding fails at once with an exception that includes the quoted description
   * string.
   */
  public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
    this.target = target;

    // Reused scratch variable. Each clickable view passes through it before its reference is
    // copied into the matching private field.
    View view;
    // Fields typed as plain View are assigned straight from findRequiredView with no cast check.
    target.cameraStatusRl = Utils.findRequiredView(source, R.id.camera_status_rl, "field 'cameraStatusRl'");
    // The description names both the field and the handler, so an error message shows which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_security_rl, "field 'securityRl' and method 'onClickSecurity'");
    // castView checks the view against RelativeLayout and throws if it is not one.
    target.securityRl = Utils.castView(view, R.id.velravik_setting_iot_security_rl, "field 'securityRl'", RelativeLayout.class);
    securityRlView = view;
    // The debouncing listener drops rapid repeat taps instead of calling the handler for each of
    // them. The anonymous class captures the final target parameter, not the field, so it still
    // refers to the activity after unbind clears this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSecurity();
      }
    });
    // The firmware row is one of two views that lead to onClickFirmware. The version row below is
    // the other.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_firmware_rl, "field 'firmwareRl' and method 'onClickFirmware'");
    target.firmwareRl = Utils.castView(view, R.id.velravik_setting_iot_firmware_rl, "field 'firmwareRl'", RelativeLayout.class);
    firmwareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirmware();
      }
    });
    // The delete control is cast to Button and still gets the same debounced click wiring as the
    // rows.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_delete_btn, "field 'deleteBtn' and method 'onClickDelete'");
    target.deleteBtn = Utils.castView(view, R.id.velravik_setting_iot_delete_btn, "field 'deleteBtn'", Button.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    // findRequiredViewAsType combines the lookup and the typed cast for views that only need a
    // field and no click handler.
    target.firmwareTv = Utils.findRequiredViewAsType(source, R.id.tv_version_value, "field 'firmwareTv'", TextView.class);
    target.ivNewVersion = Utils.findRequiredViewAsType(source, R.id.iv_new_version, "field 'ivNewVersion'", ImageView.class);
    target.baseSettingTv = Utils.findRequiredView(source, R.id.base_setting_tv, "field 'baseSettingTv'");
    view = Utils.findRequiredView(source, R.id.screen_rl, "field 'screenRl' and method 'onClickScreen'");
    // Assigned without castView, so the activity field for this row accepts any View.
    target.screenRl = view;
    screenRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_rl, "field 'irRl' and method 'onClickIR'");
    target.irRl = view;
    irRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIR();
      }
    });
    target.securitySettingTv = Utils.findRequiredView(source, R.id.security_setting_tv, "field 'securitySettingTv'");
    view = Utils.findRequiredView(source, R.id.alarm_rl, "field 'alarmRl' and method 'onClickAlarm'");
    target.alarmRl = view;
    alarmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlarm();
      }
    });
    target.deviceSettingTv = Utils.findRequiredView(source, R.id.device_setting_tv, "field 'deviceSettingTv'");
    view = Utils.findRequiredView(source, R.id.velravik_save_manager_rl, "field 'velravikSaveManagerRl' and method 'onClickSave'");
    target.velravikSaveManagerRl = view;
    velravikSaveManagerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_net_rl, "field 'velravikSettingNetRl' and method 'onClickNet'");
    target.velravikSettingNetRl = view;
    velravikSettingNetRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNet();
      }
    });
    // These two push rows are bound as plain views and have no click handler here. Their toggles
    // are bound further down.
    target.receiveAppPushRl = Utils.findRequiredView(source, R.id.receive_app_push_rl, "field 'receiveAppPushRl'");
    target.receiveWchatPushRl = Utils.findRequiredView(source, R.id.receive_wchat_push_rl, "field 'receiveWchatPushRl'");
    target.tvPlanValue = Utils.findRequiredViewAsType(source, R.id.tv_plan_value, "field 'tvPlanValue'", TextView.class);
    target.otherTv = Utils.findRequiredView(source, R.id.other_tv, "field 'otherTv'");
    view = Utils.findRequiredView(source, R.id.velravik_setting_visitor_rl, "field 'velravikSettingVisitorRl' and method 'onClickVisitorRecord'");
    target.velravikSettingVisitorRl = view;
    velravikSettingVisitorRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVisitorRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_reset_rl, "field 'velravikSettingResetRl' and method 'onClickReset'");
    target.velravikSettingResetRl = view;
    velravikSettingResetRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    // Tapping the version row calls the same handler as the firmware row. Both entry points
    // therefore behave identically.
    view = Utils.findRequiredView(source, R.id.velravik_setting_version_rl, "field 'velravikSettingVersionRl' and method 'onClickFirmware'");
    target.velravikSettingVersionRl = view;
    velravikSettingVersionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFirmware();
      }
    });
    target.firmware2Tv = Utils.findRequiredViewAsType(source, R.id.firmware_tv_value, "field 'firmware2Tv'", TextView.class);
    target.tvSecurityState = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security, "field 'tvSecurityState'", TextView.class);
    // The motion-track, LED and status toggles are bound only as SmoothToggleButton fields. Any
    // listeners on them must be attached by the activity itself.
    target.motionTrackRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_rl, "field 'motionTrackRl'", RelativeLayout.class);
    target.motionTrackStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'motionTrackStb'", SmoothToggleButton.class);
    target.tvScreenValue = Utils.findRequiredViewAsType(source, R.id.tv_screen_value, "field 'tvScreenValue'", TextView.class);
    target.ledRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_rl, "field 'ledRl'", RelativeLayout.class);
    target.ledbtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_stb, "field 'ledbtn'", SmoothToggleButton.class);
    target.tvIrValue = Utils.findRequiredViewAsType(source, R.id.tv_ir_value, "field 'tvIrValue'", TextView.class);
    // From here on, the clickable rows with a field use castView again, unlike the plain-View rows
    // above.
    view = Utils.findRequiredView(source, R.id.velravik_setting_safeguard_plan_rl, "field 'safePlanRl' and method 'onClickPlan'");
    target.safePlanRl = Utils.castView(view, R.id.velravik_setting_safeguard_plan_rl, "field 'safePlanRl'", RelativeLayout.class);
    safePlanRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_voice_guide_rl, "field 'voiceGuideRl' and method 'onClickVoiceGuide'");
    target.voiceGuideRl = Utils.castView(view, R.id.velravik_setting_voice_guide_rl, "field 'voiceGuideRl'", RelativeLayout.class);
    voiceGuideRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoiceGuide();
      }
    });
    target.tvVoiceGuidValue = Utils.findRequiredViewAsType(source, R.id.velravik_setting_voice_guide_tv, "field 'tvVoiceGuidValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_share_rl, "field 'shareRl' and method 'onClickShare'");
    target.shareRl = Utils.castView(view, R.id.velravik_setting_share_rl, "field 'shareRl'", RelativeLayout.class);
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.devStatusStb = Utils.findRequiredViewAsType(source, R.id.dev_status_stb, "field 'devStatusStb'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.velravik_device_name_rl, "field 'devNameRl' and method 'onClickName'");
    target.devNameRl = Utils.castView(view, R.id.velravik_device_name_rl, "field 'devNameRl'", RelativeLayout.class);
    devNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_setting_device_name, "field 'nameTv'", TextView.class);
    target.nameImg = Utils.findRequiredViewAsType(source, R.id.img_name_arrow, "field 'nameImg'", ImageView.class);
    target.set2Rl = Utils.findRequiredViewAsType(source, R.id.set_2_rl, "field 'set2Rl'", LinearLayout.class);
    target.alarmValueTv = Utils.findRequiredViewAsType(source, R.id.tv_alarm_value, "field 'alarmValueTv'", TextView.class);
    target.shareValueTv = Utils.findRequiredViewAsType(source, R.id.share_value, "field 'shareValueTv'", TextView.class);
    target.devAppMsgPushStb = Utils.findRequiredViewAsType(source, R.id.dev_app_msg_push_stb, "field 'devAppMsgPushStb'", SmoothToggleButton.class);
    target.devWchatMsgPushStb = Utils.findRequiredViewAsType(source, R.id.dev_wchat_msg_push_stb, "field 'devWchatMsgPushStb'", SmoothToggleButton.class);
    target.wechatBindRl = Utils.findRequiredViewAsType(source, R.id.wechat_bind_rl, "field 'wechatBindRl'", RelativeLayout.class);
    target.wechatBindNameTv = Utils.findRequiredViewAsType(source, R.id.wechat_bind_name, "field 'wechatBindNameTv'", TextView.class);
    // The bind-status text view is itself the click target. Tapping the status label calls
    // onClickUnbindWechat.
    view = Utils.findRequiredView(source, R.id.wechat_bind_status, "field 'wechatBindStatusTv' and method 'onClickUnbindWechat'");
    target.wechatBindStatusTv = Utils.castView(view, R.id.wechat_bind_status, "field 'wechatBindStatusTv'", TextView.class);
    wechatBindStatusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnbindWechat();
      }
    });
    // The description names only a method, because the activity has no field for this row. The
    // view is reachable only through enterpriseRlView.
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_enterprise_rl, "method 'onClickEnterprise'");
    enterpriseRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnterprise();
      }
    });
    // Like the enterprise row, the time row is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.velravik_setting_time_rl, "method 'onClickTime'");
    timeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
  }

  @Override
  public void unbind() {
    DevSettingActivity target = this.target;
    // A second call, or a call after a failed construction that never set target, fails here
    // before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above is already armed.
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. Any later use of these
    // fields inside the activity will throw a NullPointerException.
    target.cameraStatusRl = null;
    target.securityRl = null;
    target.firmwareRl = null;
    target.deleteBtn = null;
    target.firmwareTv = null;
    target.ivNewVersion = null;
    target.baseSettingTv = null;
    target.screenRl = null;
    target.irRl = null;
    target.securitySettingTv = null;
    target.alarmRl = null;
    target.deviceSettingTv = null;
    target.velravikSaveManagerRl = null;
    target.velravikSettingNetRl = null;
    target.receiveAppPushRl = null;
    target.receiveWchatPushRl = null;
    target.tvPlanValue = null;
    target.otherTv = null;
    target.velravikSettingVisitorRl = null;
    target.velravikSettingResetRl = null;
    target.velravikSettingVersionRl = null;
    target.firmware2Tv = null;
    target.tvSecurityState = null;
    target.motionTrackRl = null;
    target.motionTrackStb = null;
    target.tvScreenValue = null;
    target.ledRl = null;
    target.ledbtn = null;
    target.tvIrValue = null;
    target.safePlanRl = null;
    target.voiceGuideRl = null;
    target.tvVoiceGuidValue = null;
    target.shareRl = null;
    target.devStatusStb = null;
    target.devNameRl = null;
    target.nameTv = null;
    target.nameImg = null;
    target.set2Rl = null;
    target.alarmValueTv = null;
    target.shareValueTv = null;
    target.devAppMsgPushStb = null;
    target.devWchatMsgPushStb = null;
    target.wechatBindRl = null;
    target.wechatBindNameTv = null;
    target.wechatBindStatusTv = null;

    // Removing each listener breaks the link from the views back to the captured activity. The
    // view reference is then dropped as well. This includes the enterprise and time rows, which
    // have no activity field to clear.
    securityRlView.setOnClickListener(null);
    securityRlView = null;
    firmwareRlView.setOnClickListener(null);
    firmwareRlView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    screenRlView.setOnClickListener(null);
    screenRlView = null;
    irRlView.setOnClickListener(null);
    irRlView = null;
    alarmRlView.setOnClickListener(null);
    alarmRlView = null;
    velravikSaveManagerRlView.setOnClickListener(null);
    velravikSaveManagerRlView = null;
    velravikSettingNetRlView.setOnClickListener(null);
    velravikSettingNetRlView = null;
    velravikSettingVisitorRlView.setOnClickListener(null);
    velravikSettingVisitorRlView = null;
    velravikSettingResetRlView.setOnClickListener(null);
    velravikSettingResetRlView = null;
    velravikSettingVersionRlView.setOnClickListener(null);
    velravikSettingVersionRlView = null;
    safePlanRlView.setOnClickListener(null);
    safePlanRlView = null;
    voiceGuideRlView.setOnClickListener(null);
    voiceGuideRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
    devNameRlView.setOnClickListener(null);
    devNameRlView = null;
    wechatBindStatusTvView.setOnClickListener(null);
    wechatBindStatusTvView = null;
    enterpriseRlView.setOnClickListener(null);
    enterpriseRlView = null;
    timeRlView.setOnClickListener(null);
    timeRlView = null;
  }
}
