/*
 * ButterKnife binding for the shared-user screen. The constructor looks up views by id in the
 * source view (the decor view by default), assigns them to the activity's fields, and sends taps
 * on the add button to onClickAddUser. unbind nulls those fields and removes the click listener,
 * and may run only once.
 */
package com.hw.velravik.camera.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SharedUserActivity_ViewBinding implements Unbinder {
  private SharedUserActivity target;

  private View addUserView;

  public SharedUserActivity_ViewBinding(SharedUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharedUserActivity_ViewBinding(final SharedUserActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_share_friend, "field 'recyclerview'", ListView.class);
    target.rlShareHint = Utils.findRequiredViewAsType(source, R.id.rl_share_hint, "field 'rlShareHint'", RelativeLayout.class);
    View view;
    // One lookup serves both the rlAddUser field and the click handler. castView then checks that
    // the view is a RelativeLayout before it is assigned.
    view = Utils.findRequiredView(source, R.id.btn_add_user, "field 'rlAddUser' and method 'onClickAddUser'");
    target.rlAddUser = Utils.castView(view, R.id.btn_add_user, "field 'rlAddUser'", RelativeLayout.class);
    addUserView = view;
    // Debounced, so rapid repeat taps reach onClickAddUser once. This works alongside the button
    // disabling done inside that method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddUser();
      }
    });
    target.llShareList = Utils.findRequiredViewAsType(source, R.id.ll_share_list, "field 'llShareList'", LinearLayout.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rlEmptyView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SharedUserActivity target = this.target;
    // target is nulled just after this check, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.rlShareHint = null;
    target.rlAddUser = null;
    target.llShareList = null;
    target.rlEmptyView = null;

    // The listener is removed so the view no longer calls back into the activity after unbinding.
    addUserView.setOnClickListener(null);
    addUserView = null;
  }
}
