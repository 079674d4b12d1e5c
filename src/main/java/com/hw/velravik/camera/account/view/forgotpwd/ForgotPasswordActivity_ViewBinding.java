/*
 * Connects a ForgotPasswordActivity to its layout. The constructor looks up fourteen views by
 * resource id into the activity's fields and gives five of them debounced click listeners. These
 * call commit, selectCountry, returnToLogin, onClickDeleteAcc and onClickAccAbandon. The activity
 * calls ButterKnife.bind in onCreate, which yields a binding of this class, before any of its own
 * code touches a view. The five clickable views are also held here so that unbind can take their
 * listeners off. unbind clears every bound field and may be called only once.
 */
package com.hw.velravik.camera.account.view.forgotpwd;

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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131296547;

  private View view2131296558;

  private View view2131297230;

  private View view2131296886;

  private View view2131297549;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing from
    // the layout or the view has another type. So a layout edit that drops one of these ids breaks
    // the screen at bind time.
    target.forgotPwdLayout = Utils.findRequiredViewAsType(source, R.id.activity_forgotpwd, "field 'forgotPwdLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.tvForgotTips = Utils.findRequiredViewAsType(source, R.id.tv_forgottips, "field 'tvForgotTips'", TextView.class);
    target.edtForgotAcc = Utils.findRequiredViewAsType(source, R.id.edt_forgot_account, "field 'edtForgotAcc'", AutoCompleteTextView.class);
    // Each clickable view is found once and then cast, so the field and the listener refer to the
    // same view object.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    view2131296547 = view;
    // Each listener holds the final target. The debouncing base class ignores a repeat tap that
    // arrives before the previous one is handled, so a double tap does not call commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.country_layout, "field 'countryLayout' and method 'selectCountry'");
    target.countryLayout = Utils.castView(view, R.id.country_layout, "field 'countryLayout'", RelativeLayout.class);
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    target.tvphoneCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvphoneCode'", TextView.class);
    target.imgCountryFlag = Utils.findRequiredViewAsType(source, R.id.img_country_flag, "field 'imgCountryFlag'", ImageView.class);
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_delete_account, "field 'imgDeleteAcc' and method 'onClickDeleteAcc'");
    target.imgDeleteAcc = Utils.castView(view, R.id.img_delete_account, "field 'imgDeleteAcc'", ImageView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAcc();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_acc_abandon, "field 'tvAbandon' and method 'onClickAccAbandon'");
    target.tvAbandon = Utils.castView(view, R.id.tv_acc_abandon, "field 'tvAbandon'", TextView.class);
    view2131297549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccAbandon();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws here instead of reaching the view fields, which were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgotPwdLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.tvForgotTips = null;
    target.edtForgotAcc = null;
    target.btnCommit = null;
    target.countryLayout = null;
    target.tvphoneCode = null;
    target.imgCountryFlag = null;
    target.illegalLayout = null;
    target.returnLoginLayout = null;
    target.tvIllegal = null;
    target.imgDeleteAcc = null;
    target.tvAbandon = null;

    // Removing the listeners drops their hold on the activity, so views kept elsewhere no longer
    // keep it in memory.
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131297549.setOnClickListener(null);
    view2131297549 = null;
  }
}
