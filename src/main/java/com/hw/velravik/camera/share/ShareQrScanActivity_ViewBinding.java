/*
 * Connects ShareQrScanActivity to its layout: the constructor finds each required view in the
 * source view, stores it in the activity's fields and attaches debouncing click listeners that
 * call the activity's handlers. unbind undoes all of this exactly once.
 */
package com.hw.velravik.camera.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.hw.velravik.camera.R;

public class ShareQrScanActivity_ViewBinding implements Unbinder {
  private ShareQrScanActivity target;

  private View qrTipView;

  private View backBtnView;

  private View albumView;

  public ShareQrScanActivity_ViewBinding(ShareQrScanActivity target) {
    // With no source given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareQrScanActivity_ViewBinding(final ShareQrScanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
    target.mAlertTv = Utils.findRequiredViewAsType(source, R.id.tv_scan_dev_alert, "field 'mAlertTv'", TextView.class);
    // tv_qr_tip is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_qr_tip, "field 'mQrTipTv' and method 'onClickQrTip'");
    target.mQrTipTv = Utils.castView(view, R.id.tv_qr_tip, "field 'mQrTipTv'", TextView.class);
    qrTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "method 'onClickBackBtn'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr_album, "method 'onClickFromAlbum'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFromAlbum();
      }
    });
  }

  @Override
  public void unbind() {
    ShareQrScanActivity target = this.target;
    // The target is nulled first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanLine = null;
    target.mZBarView = null;
    target.mAlertTv = null;
    target.mQrTipTv = null;

    // Listeners are detached before the view references are dropped.
    qrTipView.setOnClickListener(null);
    qrTipView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    albumView.setOnClickListener(null);
    albumView = null;
  }
}
