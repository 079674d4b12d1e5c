/*
 * Attaches AddDeviceTypeActivity's two type-selection click handlers, found by id under a root
 * view, and detaches them in unbind. The one-argument constructor uses the window's decor view as
 * the root. No fields are assigned; the views are kept only so their listeners can be cleared.
 * Taps go through DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class AddDeviceTypeActivity_ViewBinding implements Unbinder {
  private AddDeviceTypeActivity target;

  private View addDevType1ClickView;
  private View addDevType2ClickView;

  public AddDeviceTypeActivity_ViewBinding(AddDeviceTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceTypeActivity_ViewBinding(final AddDeviceTypeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if add_dev_type1 is missing from the layout.
    view = Utils.findRequiredView(source, R.id.add_dev_type1, "method 'onClickAddDevType1'");
    addDevType1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevType1();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_dev_type2, "method 'onClickAddDevType2'");
    addDevType2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevType2();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    // Detaching both listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    addDevType1ClickView.setOnClickListener(null);
    addDevType1ClickView = null;
    addDevType2ClickView.setOnClickListener(null);
    addDevType2ClickView = null;
  }
}
