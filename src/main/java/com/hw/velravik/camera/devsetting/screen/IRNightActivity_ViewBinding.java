/*
 * Connects IRNightActivity's annotated fields and click methods to the views in its layout. Each
 * constructor looks up the three checkmark images and stores them in the activity's fields. It
 * also puts click listeners on the auto and off rows that call onClickAuto and onClickOff. unbind
 * reverses this once: it clears the fields and removes both listeners.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class IRNightActivity_ViewBinding implements Unbinder {
  private IRNightActivity target;

  private View view2131296884;

  private View view2131296885;

  public IRNightActivity_ViewBinding(IRNightActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public IRNightActivity_ViewBinding(final IRNightActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not an ImageView, so a
    // layout change shows up when the screen is created.
    target.imgOff = Utils.findRequiredViewAsType(source, R.id.img_ir_off_right, "field 'imgOff'", ImageView.class);
    target.imgOn = Utils.findRequiredViewAsType(source, R.id.img_ir_on_right, "field 'imgOn'", ImageView.class);
    target.imgAuto = Utils.findRequiredViewAsType(source, R.id.img_ir_auto_right, "field 'imgAuto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ir_auto_Layout, "method 'onClickAuto'");
    view2131296884 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap sends only one mode request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAuto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ir_off_Layout, "method 'onClickOff'");
    view2131296885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOff();
      }
    });
  }

  @Override
  public void unbind() {
    IRNightActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgOff = null;
    target.imgOn = null;
    target.imgAuto = null;

    // The listeners are removed so the rows no longer call into an activity whose fields have been
    // nulled.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296885.setOnClickListener(null);
    view2131296885 = null;
  }
}
