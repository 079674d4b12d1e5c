/*
 * Wires the three views of a shared-user list row into a UserInfoViewHolder and later releases
 * them. The constructor looks up each required view by id in the row's root view and assigns it to
 * the matching holder field. unbind then nulls those fields and drops the target.
 */
package com.hw.velravik.camera.share.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.CircleImageView;

public class SharedUserAdapter$UserInfoViewHolder_ViewBinding implements Unbinder {
  private SharedUserAdapter.UserInfoViewHolder target;

  public SharedUserAdapter$UserInfoViewHolder_ViewBinding(SharedUserAdapter.UserInfoViewHolder target,
      View source) {
    this.target = target;

    target.mClvUserPhoto = Utils.findRequiredViewAsType(source, R.id.clv_user_photo, "field 'mClvUserPhoto'", CircleImageView.class);
    target.mTvUserAlias = Utils.findRequiredViewAsType(source, R.id.tv_user_alias, "field 'mTvUserAlias'", TextView.class);
    target.mBtnInvite = Utils.findRequiredViewAsType(source, R.id.btn_invite, "field 'mBtnInvite'", Button.class);
  }

  @Override
  public void unbind() {
    SharedUserAdapter.UserInfoViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClvUserPhoto = null;
    target.mTvUserAlias = null;
    target.mBtnInvite = null;
  }
}
