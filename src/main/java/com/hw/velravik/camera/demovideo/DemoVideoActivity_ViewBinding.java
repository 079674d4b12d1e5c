package com.hw.velravik.camera.demovideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

/**
 * Binds DemoVideoActivity's mask, video view, play image and back button. unbind may be called
 * only once, and a second call throws.
 */
public class DemoVideoActivity_ViewBinding implements Unbinder {
  private DemoVideoActivity target;

  private View viewBtnBack;

  @UiThread
  public DemoVideoActivity_ViewBinding(DemoVideoActivity target) {
    // Views are looked up from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoVideoActivity_ViewBinding(final DemoVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mMaskRl = Utils.findRequiredViewAsType(source, R.id.rl_mask, "field 'mMaskRl'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.mIvBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'mIvBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    viewBtnBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so quick double taps on back reach
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DemoVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaskRl = null;
    target.mVideoView = null;
    target.mIvBtn = null;

    // The listener refers to the activity, so it is cleared together with the view reference.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
