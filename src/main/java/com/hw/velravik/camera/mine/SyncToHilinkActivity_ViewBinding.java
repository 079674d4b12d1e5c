/*
 * Fills the refresh layout, list and empty view fields of a SyncToHilinkActivity from its layout
 * and clears them again on unbind; no listeners are attached.
 */
package com.hw.velravik.camera.mine;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.hw.velravik.camera.R;

public class SyncToHilinkActivity_ViewBinding implements Unbinder {
  private SyncToHilinkActivity target;

  @UiThread
  public SyncToHilinkActivity_ViewBinding(SyncToHilinkActivity target) {
    // Uses the whole window as the search root, so call it after the content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncToHilinkActivity_ViewBinding(SyncToHilinkActivity target, View source) {
    this.target = target;

    // A view at this id that is not a PullRefreshLayout makes the lookup throw.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'mSwipeLayout'", PullRefreshLayout.class);
    target.rvSyncList = Utils.findRequiredViewAsType(source, R.id.rv_sync_list, "field 'rvSyncList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncToHilinkActivity target = this.target;
    // A second unbind throws here because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.rvSyncList = null;
    target.emptyView = null;
  }
}
