/*
 * Connects a RegistActivity to its layout. The constructor finds each required view by id and
 * assigns fourteen activity fields. Clicks on five views (country picker, commit, privacy, back to
 * login, service) go to the matching activity methods through debouncing listeners. Those five
 * views are also kept here so that unbind, which may run only once, can clear the activity's
 * fields and then detach each listener.
 */
package com.hw.velravik.camera.account.view.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check on it turns a second unbind into an
   * IllegalStateException.
   */
  private RegistActivity target;

  /**
   * Kept for unbind: once the activity's fields are nulled, these are the only handles to the
   * views whose listeners must be cleared.
   */
  private View countryLayoutView;

  private View btnCommitView;

  private View tvPrivateView;

  private View returnLoginLayoutView;

  private View tvServiceView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Searches the decor view, so it must be called after the content view is set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.registLayout = Utils.findRequiredViewAsType(source, R.id.activity_regist, "field 'registLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.edtCreateAcc = Utils.findRequiredViewAsType(source, R.id.edt_create_account, "field 'edtCreateAcc'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    countryLayoutView = view;
    // Each listener drops repeat clicks until the main thread re-enables them, then calls the
    // activity's handler directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // This pairing ties tv_private to seePrivate, just as tv_service is tied to seeService below.
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tvPrivate' and method 'seePrivate'");
    target.tvPrivate = Utils.castView(view, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seePrivate();
      }
    });
    // The return row is a RelativeLayout; clicking it ends the activity through returnToLogin.
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    returnLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'seeService'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeService();
      }
    });
    // tvIllegal has no listener, so it needs no entry among the views kept for unbind.
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field nulling and listener removal mirror the constructor, so a view added there must also
    // be cleared here.
    target.registLayout = null;
    target.bottomLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.edtCreateAcc = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.btnCommit = null;
    target.tvPrivate = null;
    target.returnLoginLayout = null;
    target.tvService = null;
    target.tvIllegal = null;

    // Removing each listener drops its reference to the activity, so the views no longer keep the
    // activity reachable.
    countryLayoutView.setOnClickListener(null);
    countryLayoutView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    returnLoginLayoutView.setOnClickListener(null);
    returnLoginLayoutView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
