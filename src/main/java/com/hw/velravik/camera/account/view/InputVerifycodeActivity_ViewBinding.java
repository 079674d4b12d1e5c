/*
 * Binds InputVerifycodeActivity's annotated fields and click handlers. Each view is looked up by
 * id in the source view, cast to its field's type and stored on the activity. The three clickable
 * views get debounced listeners that call commit, returnToLogin and onClickAccAbandon. unbind
 * reverses this by nulling the fields and clearing the listeners, and may run only once.
 */
package com.hw.velravik.camera.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

/**
 * Holds the activity until unbind, plus the three clickable views so their listeners can be
 * removed later.
 */
public class InputVerifycodeActivity_ViewBinding implements Unbinder {
  private InputVerifycodeActivity target;

  private View commitView;
  private View returnLoginView;
  private View abandonView;

  /**
   * Searches from the window's decor view, so every bound id must exist somewhere in the
   * activity's view tree.
   */
  @UiThread
  public InputVerifycodeActivity_ViewBinding(InputVerifycodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputVerifycodeActivity_ViewBinding(final InputVerifycodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.inputcodeLayout = Utils.findRequiredViewAsType(source, R.id.activity_inputcode, "field 'inputcodeLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
    target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_sent_acc, "field 'tvAcc'", TextView.class);
    target.edtVerifycode = Utils.findRequiredViewAsType(source, R.id.edt_enter_code, "field 'edtVerifycode'", AutoCompleteTextView.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btnResend'", Button.class);
    View view;
    // Clickable views are fetched once, assigned to their field and kept here so unbind can detach
    // their listener.
    view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
    target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", Button.class);
    commitView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread runs the
    // reset it posts, so a fast double tap calls commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
    target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
    returnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnToLogin();
      }
    });
    target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
    target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_acc_abandon, "field 'tvAbandon' and method 'onClickAccAbandon'");
    target.tvAbandon = Utils.castView(view, R.id.tv_acc_abandon, "field 'tvAbandon'", TextView.class);
    abandonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccAbandon();
      }
    });
  }

  /**
   * Clears target first, so a second unbind fails with IllegalStateException instead of touching
   * cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    InputVerifycodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputcodeLayout = null;
    target.tvTitle = null;
    target.edtLayout = null;
    target.tvAcc = null;
    target.edtVerifycode = null;
    target.btnResend = null;
    target.btnCommit = null;
    target.returnLoginLayout = null;
    target.illegalLayout = null;
    target.tvIllegal = null;
    target.tvAbandon = null;

    // Removing the listeners drops the references to the activity that they hold through the
    // captured target.
    commitView.setOnClickListener(null);
    commitView = null;
    returnLoginView.setOnClickListener(null);
    returnLoginView = null;
    abandonView.setOnClickListener(null);
    abandonView = null;
  }
}
