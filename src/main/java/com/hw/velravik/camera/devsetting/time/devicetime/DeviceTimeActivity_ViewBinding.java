/*
 * Connects DeviceTimeActivity to its layout. It looks up the date and time text views, assigns
 * them to the activity's fields, and wires the two clickable rows to onClickDate and onClickTime.
 * unbind reverses all of this, and a second call throws.
 */
package com.hw.velravik.camera.devsetting.time.devicetime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class DeviceTimeActivity_ViewBinding implements Unbinder {
  private DeviceTimeActivity target;

  /**
   * Keeps a reference to each clicked row so that unbind can detach its listener later.
   */
  private View view2131296598;
  private View view2131296601;

  @UiThread
  public DeviceTimeActivity_ViewBinding(DeviceTimeActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTimeActivity_ViewBinding(final DeviceTimeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the layout lacks the id, so layout changes break at bind
    // time rather than later.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_date_tv, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_time_time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_date_rl, "method 'onClickDate'");
    view2131296598 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_device_time_time_rl, "method 'onClickTime'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.dateTv = null;
    target.timeTv = null;

    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
