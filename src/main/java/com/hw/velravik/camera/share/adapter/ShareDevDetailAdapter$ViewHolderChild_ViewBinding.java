/*
 * Connects the fields of ShareDevDetailAdapter.ViewHolderChild to the views of one permission row,
 * looking each up by id in the constructor, and sets them back to null in unbind.
 * Utils.findRequiredView fails if a view is not found, and names the field in the error.
 */
package com.hw.velravik.camera.share.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class ShareDevDetailAdapter$ViewHolderChild_ViewBinding implements Unbinder {
  private ShareDevDetailAdapter.ViewHolderChild target;

  public ShareDevDetailAdapter$ViewHolderChild_ViewBinding(ShareDevDetailAdapter.ViewHolderChild target,
      View source) {
    this.target = target;

    // checkBtn and detailBtn are cast to Button, while bgView and bottomView stay plain View.
    target.permissionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'permissionNameTv'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'checkBtn'", Button.class);
    target.detailBtn = Utils.findRequiredViewAsType(source, R.id.btn_permission_detail, "field 'detailBtn'", Button.class);
    target.bgView = Utils.findRequiredView(source, R.id.rl_share_permission, "field 'bgView'");
    target.bottomView = Utils.findRequiredView(source, R.id.rl_bottom, "field 'bottomView'");
  }

  @Override
  public void unbind() {
    ShareDevDetailAdapter.ViewHolderChild target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionNameTv = null;
    target.checkBtn = null;
    target.detailBtn = null;
    target.bgView = null;
    target.bottomView = null;
  }
}
