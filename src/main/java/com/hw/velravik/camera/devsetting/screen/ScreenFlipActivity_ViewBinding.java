/*
 * Connects ScreenFlipActivity's two checkmark fields and two click methods to its layout. The
 * constructors find the images and set click listeners on the upright row and the rotate row.
 * Those listeners call onClickUpright and onClickRatate. unbind clears the fields and removes the
 * listeners, and it can run only once.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class ScreenFlipActivity_ViewBinding implements Unbinder {
  private ScreenFlipActivity target;

  private View view2131297666;

  private View view2131297259;

  public ScreenFlipActivity_ViewBinding(ScreenFlipActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenFlipActivity_ViewBinding(final ScreenFlipActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing from the layout or is not an ImageView.
    target.imgUpright = Utils.findRequiredViewAsType(source, R.id.img_upright_right, "field 'imgUpright'", ImageView.class);
    target.imgRotate = Utils.findRequiredViewAsType(source, R.id.roate_right, "field 'imgRotate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upright_Layout, "method 'onClickUpright'");
    view2131297666 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // issues one set request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpright();
      }
    });
    view = Utils.findRequiredView(source, R.id.roate_Layout, "method 'onClickRatate'");
    view2131297259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRatate();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenFlipActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUpright = null;
    target.imgRotate = null;

    // The listeners are removed so the rows cannot call back into the unbound activity.
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
  }
}
