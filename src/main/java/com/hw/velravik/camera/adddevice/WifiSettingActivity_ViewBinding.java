/*
 * Connects the activity's annotated fields and click handlers to views in its layout. The
 * constructor finds each view by id, assigns it to the activity, and sets a debouncing click
 * listener that calls the matching activity method. The views that carry listeners are also kept
 * in this class's four view fields. unbind undoes all of this by nulling the activity fields,
 * removing the listeners and dropping its own references, and it may run only once.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class WifiSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which doubles as the already-unbound check.
   */
  private WifiSettingActivity target;

  private View view7f09029a;

  private View view7f0904de;

  private View view7f0900b1;

  private View view7f090524;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be in
   * place when this runs.
   */
  public WifiSettingActivity_ViewBinding(WifiSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiSettingActivity_ViewBinding(final WifiSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mWifiPwdEditText = Utils.findRequiredViewAsType(source, R.id.et_wifi_psd, "field 'mWifiPwdEditText'", EditText.class);
    target.mSsidEditText = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mSsidEditText'", EditText.class);
    // One view serves both a field and a click method, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_eye_control, "field 'mEyeControlBtn' and method 'controlPwdVisibility'");
    target.mEyeControlBtn = Utils.castView(view, R.id.iv_eye_control, "field 'mEyeControlBtn'", ImageView.class);
    view7f09029a = view;
    // The debouncing listener drops a click that arrives before an earlier one is handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.controlPwdVisibility();
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_wifi, "field 'tvChangeWifi' and method 'onClickChangeWifi'");
    target.tvChangeWifi = Utils.castView(view, R.id.tv_change_wifi, "field 'tvChangeWifi'", TextView.class);
    view7f0904de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeWifi();
      }
    });
    // btn_next and tv_knowmore get no activity field; only the listener and the kept view for
    // unbind are set up.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowmore, "method 'onClickKnowMore'");
    view7f090524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKnowMore();
      }
    });
  }

  @Override
  public void unbind() {
    WifiSettingActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWifiPwdEditText = null;
    target.mSsidEditText = null;
    target.mEyeControlBtn = null;
    target.tvTip = null;
    target.tvChangeWifi = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f0904de.setOnClickListener(null);
    view7f0904de = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f090524.setOnClickListener(null);
    view7f090524 = null;
  }
}
