package com.hw.velravik.camera.mine.head;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class ChangeHeadActivity_ViewBinding implements Unbinder {
  private ChangeHeadActivity target;

  @UiThread
  public ChangeHeadActivity_ViewBinding(ChangeHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHeadActivity_ViewBinding(ChangeHeadActivity target, View source) {
    this.target = target;

    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivHead = null;
  }
}
