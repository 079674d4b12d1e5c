/*
 * Connects a LoginActivity to its layout. The constructor looks up each required view by resource
 * id and stores it in the activity's fields. It also hooks seven clickable views to activity
 * methods through debouncing listeners. The instance keeps the activity and those seven views so
 * that unbind can later null every bound field and detach each listener. Lookups run against the
 * live view tree, so binding has to happen after the content view is set, and unbind may run only
 * once.
 */
package com.hw.velravik.camera.account.view.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept separately from the activity's fields so their listeners can
   * still be removed after those fields are nulled.
   */
  private View countryLayoutView;

  private View imgPwdVisibleView;

  private View btnCommitView;

  private View tvForgotPwdView;

  private View createAccLayoutView;

  private View imgDeleteAccView;

  private View imgDeletePwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the lookups search the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source, and the quoted description names
   * the field and handler in the message. castView fails the same way on a type mismatch. A layout
   * edit that drops or retypes one of these views therefore fails here, at bind time.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, remembered
    // for unbind, then given its listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'loginLayout'", RelativeLayout.class);
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tv_slogan, "field 'tvSlogan'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.edtAcc = Utils.findRequiredViewAsType(source, R.id.edt_enter_account, "field 'edtAcc'", AutoCompleteTextView.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_enter_pwd, "field 'edtPwd'", AutoCompleteTextView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    countryLayoutView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable post runs on the main
    // thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_pwd_visible, "field 'imgPwdVisible' and method 'setPasswordVisible'");
    target.imgPwdVisible = Utils.castView(view, R.id.img_pwd_visible, "field 'imgPwdVisible'", ImageView.class);
    imgPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPasswordVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Together with the debouncing, this keeps a quick double tap from calling the activity's
        // commit twice.
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotpwd, "field 'tvForgotPwd' and method 'onClickForgotPwd'");
    target.tvForgotPwd = Utils.castView(view, R.id.tv_forgotpwd, "field 'tvForgotPwd'", TextView.class);
    tvForgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgotPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_newacc, "field 'createAccLayout' and method 'onClickCreateAcc'");
    // Bound as a TextView, so the view under create_newacc must be a TextView or a subclass of it.
    target.createAccLayout = Utils.castView(view, R.id.create_newacc, "field 'createAccLayout'", TextView.class);
    createAccLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateAcc();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete_account, "field 'imgDeleteAcc' and method 'onClickDeleteAvv'");
    target.imgDeleteAcc = Utils.castView(view, R.id.img_delete_account, "field 'imgDeleteAcc'", ImageView.class);
    imgDeleteAccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler is called directly by name, so onClickDeleteAvv must exist on the activity
        // with exactly this spelling.
        target.onClickDeleteAvv();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_pwd, "field 'imgDeletePwd' and method 'onClickDeletePwd'");
    target.imgDeletePwd = Utils.castView(view, R.id.img_delete_pwd, "field 'imgDeletePwd'", ImageView.class);
    imgDeletePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeletePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so any later call to unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.tvTitle = null;
    target.loginLayout = null;
    target.tvSlogan = null;
    target.edtLayout = null;
    target.edtAcc = null;
    target.edtPwd = null;
    target.illegalLayout = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.imgPwdVisible = null;
    target.btnCommit = null;
    target.tvForgotPwd = null;
    target.createAccLayout = null;
    target.tvIllegal = null;
    target.imgDeleteAcc = null;
    target.imgDeletePwd = null;

    // Listeners are removed through the remembered views because the activity's fields are already
    // null here. Each anonymous listener references the activity, so leaving it attached would
    // keep the activity reachable from the view.
    countryLayoutView.setOnClickListener(null);
    countryLayoutView = null;
    imgPwdVisibleView.setOnClickListener(null);
    imgPwdVisibleView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvForgotPwdView.setOnClickListener(null);
    tvForgotPwdView = null;
    createAccLayoutView.setOnClickListener(null);
    createAccLayoutView = null;
    imgDeleteAccView.setOnClickListener(null);
    imgDeleteAccView = null;
    imgDeletePwdView.setOnClickListener(null);
    imgDeletePwdView = null;
  }
}
