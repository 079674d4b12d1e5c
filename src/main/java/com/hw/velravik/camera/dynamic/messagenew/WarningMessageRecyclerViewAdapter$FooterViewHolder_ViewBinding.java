/*
 * Looks up the footer holder's load-more text and root layout in the inflated view by resource id,
 * and fails if a view is missing or has the wrong type. unbind clears both fields, and a second
 * call throws IllegalStateException.
 */
package com.hw.velravik.camera.dynamic.messagenew;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class WarningMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private WarningMessageRecyclerViewAdapter.FooterViewHolder target;

  public WarningMessageRecyclerViewAdapter$FooterViewHolder_ViewBinding(WarningMessageRecyclerViewAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.tvLoadMore = Utils.findRequiredViewAsType(source, R.id.tv_footer_load_more, "field 'tvLoadMore'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.footer_load_more, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WarningMessageRecyclerViewAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets the null check above reject a repeated unbind.
    this.target = null;

    target.tvLoadMore = null;
    target.root = null;
  }
}
