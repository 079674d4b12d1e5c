/*
 * Looks up AddDeviceActivity's edit text, picker and Next button by id under a root view, assigns
 * them to its fields and routes Next taps to onClickUse through DebouncingOnClickListener, which
 * drops rapid repeat taps. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the fields and the listener.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.contentpickview.ContentPickView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  private View btnNextClickView;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    target.mDevAliasEditText = Utils.findRequiredViewAsType(source, R.id.ev_dev_alias, "field 'mDevAliasEditText'", EditText.class);
    target.mPickNameView = Utils.findRequiredViewAsType(source, R.id.cp_default_name, "field 'mPickNameView'", ContentPickView.class);
    View view;
    // One lookup serves as both the btnNext field and the click target; it throws if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickUse'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUse();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevAliasEditText = null;
    target.mPickNameView = null;
    target.btnNext = null;

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
