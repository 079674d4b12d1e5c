/*
 * Connects AlarmPlanActivity's three TextView fields and three click handlers to the views of its
 * layout. ButterKnife.bind(this) in the activity's onCreate locates this class by name and runs
 * the constructor. That constructor fails if a required view id is missing, and each row's click
 * goes through a DebouncingOnClickListener to the matching activity method.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class AlarmPlanActivity_ViewBinding implements Unbinder {
  private AlarmPlanActivity target;

  /**
   * Views whose listeners are kept so unbind can clear them.
   */
  private View view2131296659;

  private View view2131296655;

  private View view2131296657;

  @UiThread
  public AlarmPlanActivity_ViewBinding(AlarmPlanActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmPlanActivity_ViewBinding(final AlarmPlanActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or of another type, with the quoted text naming the
    // field or method.
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    view2131296655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmPlanActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;

    // Dropping the listeners releases their references to the activity.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
