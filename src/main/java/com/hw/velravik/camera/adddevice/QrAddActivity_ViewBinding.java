/*
 * Attaches QrAddActivity's image field and its two click handlers to views in the layout, and
 * undoes all of it in unbind.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.SquareImageView;

public class QrAddActivity_ViewBinding implements Unbinder {
  private QrAddActivity target;

  private View view7f0900bd;

  private View view7f090378;

  /**
   * Looks views up under the activity's decor view, so the content layout must already be set when
   * this runs.
   */
  public QrAddActivity_ViewBinding(QrAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing; the two clickable views are kept in fields
   * so unbind can detach their listeners.
   */
  public QrAddActivity_ViewBinding(final QrAddActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_qr_add, "field 'iv'", SquareImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_ok, "method 'onClickScanSuccess'");
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanSuccess();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_add_tip, "method 'onClickAddTip'");
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddTip();
      }
    });
  }

  @Override
  public void unbind() {
    QrAddActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;

    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
  }
}
