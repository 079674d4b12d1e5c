/*
 * Binds SoundLevelActivity's four check images as fields and attaches a debouncing click listener
 * to each of the four level rows, each calling its own handler method. Row views are kept here so
 * unbind() can detach their listeners. unbind() then clears both the activity's fields and these
 * listeners, and may run only once.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SoundLevelActivity_ViewBinding implements Unbinder {
  private SoundLevelActivity target;

  private View view2131296334;

  private View view2131296338;

  private View view2131296340;

  private View view2131296336;

  @UiThread
  public SoundLevelActivity_ViewBinding(SoundLevelActivity target) {
    // With no explicit source, the search starts at the window's decor view, so the whole inflated
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundLevelActivity_ViewBinding(final SoundLevelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an ImageView. The quoted text is
    // used only in that error message.
    target.imgCloseSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_close_cb, "field 'imgCloseSelect'", ImageView.class);
    target.imgLowSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_low_cb, "field 'imgLowSelect'", ImageView.class);
    target.imgMediumSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_medium_cb, "field 'imgMediumSelect'", ImageView.class);
    target.imgHighSelect = Utils.findRequiredViewAsType(source, R.id.alarm_level_high_cb, "field 'imgHighSelect'", ImageView.class);
    // The rows are bound only for clicks, so each view is stored in a local field rather than on
    // the activity.
    view = Utils.findRequiredView(source, R.id.alarm_level_close_rl, "method 'onClickClose'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_low_rl, "method 'onClickLow'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLow();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_medium_rl, "method 'onClickMedium'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedium();
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_level_high_rl, "method 'onClickHigh'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHigh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundLevelActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCloseSelect = null;
    target.imgLowSelect = null;
    target.imgMediumSelect = null;
    target.imgHighSelect = null;

    // Removing listeners drops the anonymous classes' references to the activity before the stored
    // views are released.
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
