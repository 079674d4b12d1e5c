/*
 * Connects the six views of a shared-device list row to the fields of its holder, and clears those
 * fields again. The constructor fills every field at once. unbind can succeed only once for each
 * binding.
 */
package com.hw.velravik.camera.share.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SharedDeviceMainAdapter$ShareDeviceViewHolder_ViewBinding implements Unbinder {
  private SharedDeviceMainAdapter.ShareDeviceViewHolder target;

  public SharedDeviceMainAdapter$ShareDeviceViewHolder_ViewBinding(
      SharedDeviceMainAdapter.ShareDeviceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or if the view has another type. The quoted
    // text names the field in that error message.
    target.rlItemContent = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rlItemContent'", RelativeLayout.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDevAlias = Utils.findRequiredViewAsType(source, R.id.tv_dev_alias, "field 'tvDevAlias'", TextView.class);
    target.tvSharedContent = Utils.findRequiredViewAsType(source, R.id.tv_shared_content, "field 'tvSharedContent'", TextView.class);
    target.ivNextArrow = Utils.findRequiredViewAsType(source, R.id.iv_next_arrow, "field 'ivNextArrow'", ImageView.class);
    target.ivCheckBtn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'ivCheckBtn'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SharedDeviceMainAdapter.ShareDeviceViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the view references to null lets the row views be released even while the holder
    // object stays alive.
    target.rlItemContent = null;
    target.ivDeviceIcon = null;
    target.tvDevAlias = null;
    target.tvSharedContent = null;
    target.ivNextArrow = null;
    target.ivCheckBtn = null;
  }
}
