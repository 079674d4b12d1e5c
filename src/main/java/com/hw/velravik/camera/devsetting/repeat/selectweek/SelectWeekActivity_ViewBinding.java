/*
 * Binds SelectWeekActivity's weekday ListView from a view hierarchy and clears it on unbind. The
 * one-argument constructor uses the activity window's decor view as the source.
 */
package com.hw.velravik.camera.devsetting.repeat.selectweek;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SelectWeekActivity_ViewBinding implements Unbinder {
  private SelectWeekActivity target;

  public SelectWeekActivity_ViewBinding(SelectWeekActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectWeekActivity_ViewBinding(SelectWeekActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the view with this id is absent or is not a ListView.
    target.repeatPlanLv = Utils.findRequiredViewAsType(source, R.id.repeat_plan_select_lv, "field 'repeatPlanLv'", ListView.class);
  }

  @Override
  public void unbind() {
    SelectWeekActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.repeatPlanLv = null;
  }
}
