/*
 * Binds TimeSettingActivity's views and click handlers, and undoes both. Five views are stored in
 * the activity's fields. Four rows get debounced listeners that forward to onClickSeason,
 * onClickDeviceTime, onClickSync and onClickDeviceTimeZone. Those four rows are also kept here so
 * unbind can detach their listeners. The sync and time-zone rows are only clickable and are not
 * stored on the activity. unbind may run only once; a second call throws IllegalStateException.
 */
package com.hw.velravik.camera.devsetting.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class TimeSettingActivity_ViewBinding implements Unbinder {
  private TimeSettingActivity target;

  /**
   * Click rows held only so unbind can remove their listeners.
   */
  private View seasonClickView;
  private View deviceTimeClickView;
  private View syncPhoneClickView;
  private View timeZoneClickView;

  @UiThread
  public TimeSettingActivity_ViewBinding(TimeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
    this.target = target;

    target.timeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_tv, "field 'timeTv'", TextView.class);
    target.zoneTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_zone_tv, "field 'zoneTv'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent; castView then checks the type before assigning
    // the field.
    view = Utils.findRequiredView(source, R.id.velravik_setting_aqi_season_rl, "field 'selectSeasonRl' and method 'onClickSeason'");
    target.selectSeasonRl = Utils.castView(view, R.id.velravik_setting_aqi_season_rl, "field 'selectSeasonRl'", RelativeLayout.class);
    seasonClickView = view;
    // The debouncing listener ignores a rapid repeat click until it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSeason();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl' and method 'onClickDeviceTime'");
    target.deviceTimeRl = Utils.castView(view, R.id.velravik_setting_device_time_rl, "field 'deviceTimeRl'", RelativeLayout.class);
    deviceTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceTime();
      }
    });
    target.tvSyncDevTime = Utils.findRequiredViewAsType(source, R.id.tv_sync_device_time, "field 'tvSyncDevTime'", TextView.class);
    // The description names only the method, since this row is not stored in an activity field.
    view = Utils.findRequiredView(source, R.id.velravik_setting_sync_phone_rl, "method 'onClickSync'");
    syncPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSync();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_time_zone_rl, "method 'onClickDeviceTimeZone'");
    timeZoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceTimeZone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails instead of nulling twice.
    this.target = null;

    target.timeTv = null;
    target.zoneTv = null;
    target.selectSeasonRl = null;
    target.deviceTimeRl = null;
    target.tvSyncDevTime = null;

    // Detaching the listeners stops the rows from holding callbacks that reference the activity.
    seasonClickView.setOnClickListener(null);
    seasonClickView = null;
    deviceTimeClickView.setOnClickListener(null);
    deviceTimeClickView = null;
    syncPhoneClickView.setOnClickListener(null);
    syncPhoneClickView = null;
    timeZoneClickView.setOnClickListener(null);
    timeZoneClickView = null;
  }
}
