/*
 * Connects DeviceTimeZoneActivity to its layout by finding the required list view and assigning it
 * to timeZoneLv. The one-argument constructor searches the window's decor view. unbind clears the
 * target first, then the field, so a second call throws.
 */
package com.hw.velravik.camera.devsetting.time.devicezone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class DeviceTimeZoneActivity_ViewBinding implements Unbinder {
  private DeviceTimeZoneActivity target;

  @UiThread
  public DeviceTimeZoneActivity_ViewBinding(DeviceTimeZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTimeZoneActivity_ViewBinding(DeviceTimeZoneActivity target, View source) {
    this.target = target;

    target.timeZoneLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_zone_lv, "field 'timeZoneLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTimeZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeZoneLv = null;
  }
}
