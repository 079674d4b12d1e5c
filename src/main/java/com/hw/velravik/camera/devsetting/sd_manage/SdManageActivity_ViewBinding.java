/*
 * Connects SdManageActivity's annotated fields to the views with those ids in the given root view,
 * and sends clicks on the channel row to onClickChannel. The one-argument constructor uses the
 * activity's decor view as the root. unbind sets the fields to null and removes the click
 * listener, and a second call throws.
 */
package com.hw.velravik.camera.devsetting.sd_manage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SdManageActivity_ViewBinding implements Unbinder {
  private SdManageActivity target;

  private View view7f090159;

  public SdManageActivity_ViewBinding(SdManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SdManageActivity_ViewBinding(final SdManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequired throws if the id is missing or the view has the wrong type. The text names the
    // field so the error points to it.
    target.sdPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'sdPlanLv'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.sd_manage_empty_layout, "field 'emptyView'");
    target.refreshSwl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_refresh_swl, "field 'refreshSwl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sdmanage_channel_rl, "field 'channelRl' and method 'onClickChannel'");
    target.channelRl = Utils.castView(view, R.id.velravik_setting_sdmanage_channel_rl, "field 'channelRl'", RelativeLayout.class);
    // Kept so unbind can remove the click listener from this view.
    view7f090159 = view;
    // The debouncing listener drops a repeated click that comes close after another, so the popup
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannel();
      }
    });
    target.mChannnelSelectedTv = Utils.findRequiredViewAsType(source, R.id.sdmanage_channel_selected_channel_no_tv, "field 'mChannnelSelectedTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SdManageActivity target = this.target;
    // Setting target to null makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdPlanLv = null;
    target.emptyView = null;
    target.refreshSwl = null;
    target.channelRl = null;
    target.mChannnelSelectedTv = null;

    view7f090159.setOnClickListener(null);
    view7f090159 = null;
  }
}
