/*
 * Wires the activity's list and empty-tip fields to views found by id, and clears them again on
 * unbind.
 */
package com.hw.velravik.camera.visitorrecord;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class VisitorRecordActivity_ViewBinding implements Unbinder {
  private VisitorRecordActivity target;

  public VisitorRecordActivity_ViewBinding(VisitorRecordActivity target) {
    // Without an explicit root, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorRecordActivity_ViewBinding(VisitorRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in its message.
    target.mVisitorRecordListRlv = Utils.findRequiredViewAsType(source, R.id.rlv_visitor_record_list, "field 'mVisitorRecordListRlv'", RecyclerView.class);
    target.mTvEmptyNoRecords = Utils.findRequiredViewAsType(source, R.id.null_tip, "field 'mTvEmptyNoRecords'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VisitorRecordActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVisitorRecordListRlv = null;
    target.mTvEmptyNoRecords = null;
  }
}
