/*
 * Finds the permission name text, the check and detail buttons and the background view of a
 * permission row, and stores them in the holder. unbind sets them to null so the views can be
 * freed, and it throws if called a second time.
 */
package com.hw.velravik.camera.share.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SharedPermissionModifyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SharedPermissionModifyAdapter.ViewHolder target;

  public SharedPermissionModifyAdapter$ViewHolder_ViewBinding(
      SharedPermissionModifyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.permissionNameTv = Utils.findRequiredViewAsType(source, R.id.tv_permission_name, "field 'permissionNameTv'", TextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'checkBtn'", Button.class);
    target.detailBtn = Utils.findRequiredViewAsType(source, R.id.btn_permission_detail, "field 'detailBtn'", Button.class);
    // The background is fetched as a plain View, so unlike the three lookups above it gets no type
    // check.
    target.bgView = Utils.findRequiredView(source, R.id.rl_share_permission, "field 'bgView'");
  }

  @Override
  public void unbind() {
    SharedPermissionModifyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.permissionNameTv = null;
    target.checkBtn = null;
    target.detailBtn = null;
    target.bgView = null;
  }
}
