/*
 * Finds the LinearLayout with id id_rl under the activity's window, or under a given root view,
 * and stores it in the activity's rdRl field; unbind clears that field again.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class AddPersonQrActivity_ViewBinding implements Unbinder {
  private AddPersonQrActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs.
   */
  public AddPersonQrActivity_ViewBinding(AddPersonQrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPersonQrActivity_ViewBinding(AddPersonQrActivity target, View source) {
    this.target = target;

    target.rdRl = Utils.findRequiredViewAsType(source, R.id.id_rl, "field 'rdRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddPersonQrActivity target = this.target;
    // A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdRl = null;
  }
}
