/*
 * Connects the activity's view fields to the views with matching ids, and sends clicks on the
 * share button to onClickShare through a debouncing listener. The constructor fills every field.
 * unbind undoes this by nulling the fields and removing the button listener, and it may run only
 * once.
 */
package com.hw.velravik.camera.share;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.CircleImageView;

public class ShareDeviceDetailActivity_ViewBinding implements Unbinder {
  private ShareDeviceDetailActivity target;

  private View shareBtnView;

  public ShareDeviceDetailActivity_ViewBinding(ShareDeviceDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceDetailActivity_ViewBinding(final ShareDeviceDetailActivity target,
      View source) {
    this.target = target;

    target.userPhotoView = Utils.findRequiredViewAsType(source, R.id.civ_user_photo, "field 'userPhotoView'", CircleImageView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'accountTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'onClickShare'");
    target.shareBtn = Utils.castView(view, R.id.btn_share, "field 'shareBtn'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener.
    shareBtnView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which keeps
    // rapid taps from sending the share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    target.devInfoElv = Utils.findRequiredViewAsType(source, R.id.elv_dev_info, "field 'devInfoElv'", ExpandableListView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareDeviceDetailActivity target = this.target;
    // Once target is cleared by the first call, any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhotoView = null;
    target.accountTv = null;
    target.userNameTv = null;
    target.shareBtn = null;
    target.devInfoElv = null;
    target.mCommit = null;

    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
