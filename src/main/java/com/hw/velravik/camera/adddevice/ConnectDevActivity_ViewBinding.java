/*
 * Connects ConnectDevActivity's annotated fields to the views in its layout and routes
 * cancel-button clicks to onCancelConn. The constructor looks up the eight views by ID and casts
 * them to their field types. unbind nulls those fields and detaches the click listener, and it can
 * run only once per binding.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class ConnectDevActivity_ViewBinding implements Unbinder {
  private ConnectDevActivity target;

  private View cancelConnBtnView;

  public ConnectDevActivity_ViewBinding(ConnectDevActivity target) {
    // Uses the window's decor view as the root to search for all the IDs.
    this(target, target.getWindow().getDecorView());
  }

  public ConnectDevActivity_ViewBinding(final ConnectDevActivity target, View source) {
    this.target = target;

    target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'", TextView.class);
    target.mDevIdTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mDevIdTv'", TextView.class);
    target.mDevModelTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_model, "field 'mDevModelTv'", TextView.class);
    target.mDevCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_company, "field 'mDevCompanyTv'", TextView.class);
    View view;
    // Fails with an error naming the field and method if the layout lacks this ID. The same view
    // serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_cancel_connection, "field 'mCancelConnBtn' and method 'onCancelConn'");
    target.mCancelConnBtn = Utils.castView(view, R.id.btn_cancel_connection, "field 'mCancelConnBtn'", Button.class);
    // Kept so that unbind can remove the listener after the target's fields are cleared.
    cancelConnBtnView = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a double tap calls onCancelConn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelConn();
      }
    });
    target.mDevLogo = Utils.findRequiredViewAsType(source, R.id.iv_dev_logo, "field 'mDevLogo'", ImageView.class);
    target.mConfigAlertTv = Utils.findRequiredViewAsType(source, R.id.tv_wait_progress_title, "field 'mConfigAlertTv'", TextView.class);
    target.mDevTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_type, "field 'mDevTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ConnectDevActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressTv = null;
    target.mDevIdTv = null;
    target.mDevModelTv = null;
    target.mDevCompanyTv = null;
    target.mCancelConnBtn = null;
    target.mDevLogo = null;
    target.mConfigAlertTv = null;
    target.mDevTypeTv = null;

    cancelConnBtnView.setOnClickListener(null);
    cancelConnBtnView = null;
  }
}
