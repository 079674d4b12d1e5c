/*
 * Connects AlarmSetActivity's bound fields to the views with the matching ids, and routes clicks
 * on the sensitivity row to onClickMotionLevel. The constructor must run after the layout is set.
 * unbind nulls the fields and the listener, and may be called only once.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.galvotra.toggle.SmoothToggleButton;

public class AlarmSetActivity_ViewBinding implements Unbinder {
  private AlarmSetActivity target;

  private View detSensitiveRlView;

  public AlarmSetActivity_ViewBinding(AlarmSetActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmSetActivity_ViewBinding(final AlarmSetActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or has the wrong type; the quoted text names the
    // field in that error.
    target.detCryStb = Utils.findRequiredViewAsType(source, R.id.detection_cry_stb, "field 'detCryStb'", SmoothToggleButton.class);
    target.detMoveStb = Utils.findRequiredViewAsType(source, R.id.detection_move_stb, "field 'detMoveStb'", SmoothToggleButton.class);
    target.detPersonStb = Utils.findRequiredViewAsType(source, R.id.detection_person_stb, "field 'detPersonStb'", SmoothToggleButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.detection_sensitive_rl, "field 'detSensitiveRl' and method 'onClickMotionLevel'");
    target.detSensitiveRl = Utils.castView(view, R.id.detection_sensitive_rl, "field 'detSensitiveRl'", RelativeLayout.class);
    // Kept so that unbind can detach the click listener.
    detSensitiveRlView = view;
    // Debounces repeated clicks before calling onClickMotionLevel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotionLevel();
      }
    });
    target.tvGradeValue = Utils.findRequiredViewAsType(source, R.id.tv_grade_value, "field 'tvGradeValue'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmSetActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detCryStb = null;
    target.detMoveStb = null;
    target.detPersonStb = null;
    target.detSensitiveRl = null;
    target.tvGradeValue = null;

    // Detaching the listener drops the row's reference to the activity.
    detSensitiveRlView.setOnClickListener(null);
    detSensitiveRlView = null;
  }
}
