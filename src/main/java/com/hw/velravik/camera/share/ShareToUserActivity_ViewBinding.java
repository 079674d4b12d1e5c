package com.hw.velravik.camera.share;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

/**
 * Binds ShareToUserActivity's views and click handlers, and unbind undoes both. The strings passed
 * to Utils name the field or method in the error thrown when a required view is missing from the
 * layout.
 */
public class ShareToUserActivity_ViewBinding implements Unbinder {
  private ShareToUserActivity target;

  private View viewRlShare;

  private View viewAccHelp;

  private View viewIvRight;

  private View viewImgbtnQrcode;

  @UiThread
  public ShareToUserActivity_ViewBinding(ShareToUserActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareToUserActivity_ViewBinding(final ShareToUserActivity target, View source) {
    this.target = target;

    View view;
    target.mRlvSharedUser = Utils.findRequiredViewAsType(source, R.id.rlv_shared_user, "field 'mRlvSharedUser'", RecyclerView.class);
    target.mEditAcc = Utils.findRequiredViewAsType(source, R.id.edit_acc, "field 'mEditAcc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'okRelayout' and method 'onClickShare'");
    target.okRelayout = Utils.castView(view, R.id.rl_share, "field 'okRelayout'", RelativeLayout.class);
    viewRlShare = view;
    // Repeated taps in quick succession are dropped, so a double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.acc_help, "field 'accHelp' and method 'onClickAccHelp'");
    target.accHelp = Utils.castView(view, R.id.acc_help, "field 'accHelp'", TextView.class);
    viewAccHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAccHelp();
      }
    });
    target.shareRecentTv = Utils.findRequiredViewAsType(source, R.id.tv_share_recent, "field 'shareRecentTv'", TextView.class);
    // The right icon and the share row both lead to onClickShare.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClickShare'");
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_qrcode, "method 'onClickQrScan'");
    viewImgbtnQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQrScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToUserActivity target = this.target;
    // A second unbind throws. The target is cleared first so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvSharedUser = null;
    target.mEditAcc = null;
    target.okRelayout = null;
    target.accHelp = null;
    target.shareRecentTv = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
    viewAccHelp.setOnClickListener(null);
    viewAccHelp = null;
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewImgbtnQrcode.setOnClickListener(null);
    viewImgbtnQrcode = null;
  }
}
