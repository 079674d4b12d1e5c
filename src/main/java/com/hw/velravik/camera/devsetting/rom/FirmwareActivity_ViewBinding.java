/*
 * Attaches FirmwareActivity's progress bar and text views from a layout to its fields and routes
 * taps on the update text to its onClick; unbind clears them all. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. Each lookup throws if
 * its id is missing or the view has another type.
 */
package com.hw.velravik.camera.devsetting.rom;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class FirmwareActivity_ViewBinding implements Unbinder {
  private FirmwareActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View viewTvUpdate;

  @UiThread
  public FirmwareActivity_ViewBinding(FirmwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmwareActivity_ViewBinding(final FirmwareActivity target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewTvUpdate = view;
    // The debouncing listener drops repeated taps that come too close together, so onClick does
    // not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUpdating = Utils.findRequiredViewAsType(source, R.id.tv_updating, "field 'tvUpdating'", TextView.class);
    target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tips, "field 'tvUpdateTip'", TextView.class);
    target.tvNewFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_firmware, "field 'tvNewFirmware'", TextView.class);
    target.tvNewContent = Utils.findRequiredViewAsType(source, R.id.tv_new_content, "field 'tvNewContent'", TextView.class);
    target.tvDeviceFirmware = Utils.findRequiredViewAsType(source, R.id.tv_device_firmware, "field 'tvDeviceFirmware'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvWifiFirmware = Utils.findRequiredViewAsType(source, R.id.tv_wifi_firmware, "field 'tvWifiFirmware'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this one so these fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    FirmwareActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tvUpdate = null;
    target.tvUpdating = null;
    target.tvUpdateTip = null;
    target.tvNewFirmware = null;
    target.tvNewContent = null;
    target.tvDeviceFirmware = null;
    target.tvContent = null;
    target.tvWifiFirmware = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // click callback.
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
  }
}
