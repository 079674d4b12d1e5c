/*
 * Connects PersonActivity's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view by id in a source view, which is the window's decor view
 * by default, and stores it on the target. For the five clickable rows it also attaches a
 * debouncing listener that forwards to the matching handler, and it keeps its own reference to
 * each of those views. unbind clears the target's fields and removes the listeners, and it may be
 * called only once.
 */
package com.hw.velravik.camera.mine.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.CircleImageView;

public class PersonActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonActivity target;

  /**
   * These are held apart from the target's fields so that unbind can still remove the listeners
   * after those fields have been set to null.
   */
  private View rlPersonHeadView;
  private View rlPersonAliasView;
  private View rlPersonQrView;
  private View rlPersonPasswordView;
  private View btnLogoutView;

  @UiThread
  public PersonActivity_ViewBinding(PersonActivity target) {
    // The decor view contains the whole window, so every id in the activity's content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonActivity_ViewBinding(final PersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // the method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_person_head, "field 'rlPersonHead' and method 'onRlPersonHeadClicked'");
    // castView checks that the found view really is a RelativeLayout and names the field in the
    // error if it is not.
    target.rlPersonHead = Utils.castView(view, R.id.rl_person_head, "field 'rlPersonHead'", RelativeLayout.class);
    rlPersonHeadView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the next
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPersonHeadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_alias, "field 'rlPersonAlias' and method 'onRlPersonAliasClicked'");
    target.rlPersonAlias = Utils.castView(view, R.id.rl_person_alias, "field 'rlPersonAlias'", RelativeLayout.class);
    rlPersonAliasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPersonAliasClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_qr, "field 'rlPersonQr' and method 'onRlPersonQrClicked'");
    target.rlPersonQr = Utils.castView(view, R.id.rl_person_qr, "field 'rlPersonQr'", RelativeLayout.class);
    rlPersonQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPersonQrClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_password, "field 'rlPersonPassword' and method 'onRlPersonPasswordClicked'");
    target.rlPersonPassword = Utils.castView(view, R.id.rl_person_password, "field 'rlPersonPassword'", RelativeLayout.class);
    rlPersonPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPersonPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onBtnLogoutClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLogoutClicked();
      }
    });
    // These two views only receive content and have no click handlers, so the combined
    // find-and-cast is used and no separate view reference is kept.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvAlias = Utils.findRequiredViewAsType(source, R.id.tv_alias, "field 'tvAlias'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPersonHead = null;
    target.rlPersonAlias = null;
    target.rlPersonQr = null;
    target.rlPersonPassword = null;
    target.btnLogout = null;
    target.ivHead = null;
    target.tvAlias = null;

    // Each anonymous listener captures the target activity, so removing the listeners is what
    // drops the views' references to it.
    rlPersonHeadView.setOnClickListener(null);
    rlPersonHeadView = null;
    rlPersonAliasView.setOnClickListener(null);
    rlPersonAliasView = null;
    rlPersonQrView.setOnClickListener(null);
    rlPersonQrView = null;
    rlPersonPasswordView.setOnClickListener(null);
    rlPersonPasswordView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
