/*
 * Binds SdPlanActivity's three labels to views found under a source view, by default the window's
 * decor view. It routes clicks on the start-time, end-time and repeat rows to the activity's
 * handlers through DebouncingOnClickListener. The row views are kept so that unbind can detach
 * their listeners and clear every reference.
 */
package com.hw.velravik.camera.devsetting.sd_manage.sd_plan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SdPlanActivity_ViewBinding implements Unbinder {
  private SdPlanActivity target;

  private View startTimeRl;

  private View endTimeRl;

  private View repeatRl;

  public SdPlanActivity_ViewBinding(SdPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SdPlanActivity_ViewBinding(final SdPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if a view is missing or has another
    // type, so the layout must contain all six ids.
    target.startTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_start_time_tv, "field 'startTv'", TextView.class);
    target.endTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_end_time_tv, "field 'endTv'", TextView.class);
    target.repeatTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_plan_repeat_tv, "field 'repeatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_start_time_rl, "method 'onClickStartTime'");
    startTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_end_time_rl, "method 'onClickEndTime'");
    endTimeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_sd_plan_repeat_rl, "method 'onClickRepeat'");
    repeatRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    SdPlanActivity target = this.target;
    // target is nulled first, so a second unbind call throws. Clearing the listeners drops the
    // references to the activity held by the click callbacks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTv = null;
    target.endTv = null;
    target.repeatTv = null;

    startTimeRl.setOnClickListener(null);
    startTimeRl = null;
    endTimeRl.setOnClickListener(null);
    endTimeRl = null;
    repeatRl.setOnClickListener(null);
    repeatRl = null;
  }
}
