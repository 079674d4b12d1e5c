/*
 * Connects AddPrepareActivity's annotated fields to views in its layout and routes clicks to its
 * handlers. The constructor finds each view by id under the source root, checks its type and
 * writes it into the matching activity field. The no-red text and the next button also get
 * debouncing click listeners that call onClickNoRed and onClickNext. unbind clears the fields and
 * removes those listeners.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class AddPrepareActivity_ViewBinding implements Unbinder {
  private AddPrepareActivity target;

  /**
   * Kept only so unbind can detach the click listeners after the activity fields are cleared.
   */
  private View tvNoRedView;
  private View btnNextView;

  /**
   * Searches the activity window's decor view, so the layout must already be set.
   */
  public AddPrepareActivity_ViewBinding(AddPrepareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPrepareActivity_ViewBinding(final AddPrepareActivity target, View source) {
    this.target = target;

    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
    target.imgDevTip = Utils.findRequiredViewAsType(source, R.id.img_dev_tip, "field 'imgDevTip'", ImageView.class);
    // A view that has both a field and a click handler is found once, cast for the field, and kept
    // for its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_red, "field 'tvNoRed' and method 'onClickNoRed'");
    target.tvNoRed = Utils.castView(view, R.id.tv_no_red, "field 'tvNoRed'", TextView.class);
    tvNoRedView = view;
    // The debouncing listener drops repeated clicks in quick succession, so rapid taps don't run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNoRed();
      }
    });
    target.tvDevTip = Utils.findRequiredViewAsType(source, R.id.tv_dev_tip, "field 'tvDevTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClickNext'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.imgFinger = Utils.findRequiredViewAsType(source, R.id.img_finger, "field 'imgFinger'", ImageView.class);
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tv_custom_service, "field 'tvCustom'", RelativeLayout.class);
    target.imgOrange = Utils.findRequiredViewAsType(source, R.id.img_orange_tip, "field 'imgOrange'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddPrepareActivity target = this.target;
    // A second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip1 = null;
    target.imgDevTip = null;
    target.tvNoRed = null;
    target.tvDevTip = null;
    target.btnNext = null;
    target.imgFinger = null;
    target.tvCustom = null;
    target.imgOrange = null;

    // Removing the listeners stops these views from holding references that call into the cleared
    // activity.
    tvNoRedView.setOnClickListener(null);
    tvNoRedView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
