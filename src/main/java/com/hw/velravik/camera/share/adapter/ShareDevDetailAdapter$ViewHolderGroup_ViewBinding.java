/*
 * Connects the fields of ShareDevDetailAdapter.ViewHolderGroup to the views of one device row,
 * looking each up by id in the constructor, and sets them all back to null in unbind. Each lookup
 * is required, so a layout without one of these ids fails at binding time, and the error names the
 * field.
 */
package com.hw.velravik.camera.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.CircleImageView;

public class ShareDevDetailAdapter$ViewHolderGroup_ViewBinding implements Unbinder {
  private ShareDevDetailAdapter.ViewHolderGroup target;

  public ShareDevDetailAdapter$ViewHolderGroup_ViewBinding(ShareDevDetailAdapter.ViewHolderGroup target,
      View source) {
    this.target = target;

    target.devLogoView = Utils.findRequiredViewAsType(source, R.id.clv_dev_logo, "field 'devLogoView'", CircleImageView.class);
    target.devAliasTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_alias, "field 'devAliasTv'", TextView.class);
    // The btn_expand view fills checkBtn as an ImageView, and the adapter uses it as the device
    // selection icon.
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'checkBtn'", ImageView.class);
    target.bgView = Utils.findRequiredView(source, R.id.rl_bg_view, "field 'bgView'");
    target.splitView = Utils.findRequiredView(source, R.id.split_view, "field 'splitView'");
    target.innerBottomLine = Utils.findRequiredView(source, R.id.inner_bottom_line, "field 'innerBottomLine'");
  }

  @Override
  public void unbind() {
    ShareDevDetailAdapter.ViewHolderGroup target = this.target;
    // target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devLogoView = null;
    target.devAliasTv = null;
    target.checkBtn = null;
    target.bgView = null;
    target.splitView = null;
    target.innerBottomLine = null;
  }
}
