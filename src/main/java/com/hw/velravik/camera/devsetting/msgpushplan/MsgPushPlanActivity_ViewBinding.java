/*
 * Fills MsgPushPlanActivity's planLv from a view tree and nulls it again on unbind. The
 * one-argument form searches the window's decor view, so the activity's content view has to be set
 * first. A msg_push_plan_lv that is missing or is not a ListView makes the lookup throw.
 */
package com.hw.velravik.camera.devsetting.msgpushplan;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

/**
 * Binds planLv from the layout; unbind may be called only once.
 */
public class MsgPushPlanActivity_ViewBinding implements Unbinder {
  private MsgPushPlanActivity target;

  public MsgPushPlanActivity_ViewBinding(MsgPushPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgPushPlanActivity_ViewBinding(MsgPushPlanActivity target, View source) {
    this.target = target;

    target.planLv = Utils.findRequiredViewAsType(source, R.id.msg_push_plan_lv, "field 'planLv'", ListView.class);
  }

  @Override
  public void unbind() {
    MsgPushPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planLv = null;
  }
}
