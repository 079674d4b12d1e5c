/*
 * Wires the safeguard-plan screen's views and click handlers into a SafeGuardPlanActivity, then
 * undoes that wiring on unbind. The constructor looks up each required view in the source
 * hierarchy, assigns typed ones to the activity's fields and attaches debouncing click listeners
 * that forward to the activity's handler methods. Every view that gets a listener is also kept in
 * a private field here so that unbind() can detach it later. unbind() may run only once per
 * binding, after the constructor.
 */
package com.hw.velravik.camera.devsetting.safeguard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.widgets.CustomSeekBar;

/**
 * Holds the activity only between construction and unbind(). While it is set, the activity's view
 * fields point at live views.
 */
public class SafeGuardPlanActivity_ViewBinding implements Unbinder {
  /**
   * A non-null value means the bindings are active. unbind() nulls it first, so a second call can
   * be detected.
   */
  private SafeGuardPlanActivity target;

  /**
   * Views that received click listeners are kept so unbind() can clear those listeners. Views
   * bound only as fields need no such reference.
   */
  private View view2131296330;

  private View view2131296423;

  private View view2131296424;

  private View view2131296421;

  private View view2131296422;

  @UiThread
  public SafeGuardPlanActivity_ViewBinding(SafeGuardPlanActivity target) {
    // With no explicit source, the window's decor view is searched, so every id below must be
    // somewhere in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeGuardPlanActivity_ViewBinding(final SafeGuardPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent or the view has the wrong
    // class. The quoted description only feeds that error message.
    target.imgAlldaySelected = Utils.findRequiredViewAsType(source, R.id.img_allday_select, "field 'imgAlldaySelected'", ImageView.class);
    target.imgCustomSelected = Utils.findRequiredViewAsType(source, R.id.img_custom_select, "field 'imgCustomSelected'", ImageView.class);
    // The same lookup serves both the imgAddPlan field and the onClickAddPlan listener, which is
    // why the raw view is fetched first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.add_safeguard_time_sustom, "field 'imgAddPlan' and method 'onClickAddPlan'");
    target.imgAddPlan = Utils.castView(view, R.id.add_safeguard_time_sustom, "field 'imgAddPlan'", TextView.class);
    view2131296330 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap triggers onClickAddPlan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPlan();
      }
    });
    target.tvMotion = Utils.findRequiredViewAsType(source, R.id.safeguard_motion_tv, "field 'tvMotion'", TextView.class);
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.safeguard_sound_tv, "field 'tvSound'", TextView.class);
    target.pushDurationRl = Utils.findRequiredViewAsType(source, R.id.push_duration_rl, "field 'pushDurationRl'", LinearLayout.class);
    // All five duration buttons forward to the same onClickDuration method and pass the clicked
    // view (p0). The activity relies on that argument to tell 1, 3, 5, 10 and 15 minutes apart.
    view = Utils.findRequiredView(source, R.id.btn_1_min, "field 'btn1min' and method 'onClickDuration'");
    target.btn1min = Utils.castView(view, R.id.btn_1_min, "field 'btn1min'", TextView.class);
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDuration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3_min, "field 'btn3min' and method 'onClickDuration'");
    target.btn3min = Utils.castView(view, R.id.btn_3_min, "field 'btn3min'", TextView.class);
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDuration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_5_min, "field 'btn5min' and method 'onClickDuration'");
    target.btn5min = Utils.castView(view, R.id.btn_5_min, "field 'btn5min'", TextView.class);
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDuration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_10_min, "field 'btn10min' and method 'onClickDuration'");
    target.btn10min = Utils.castView(view, R.id.btn_10_min, "field 'btn10min'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDuration(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_15_min, "field 'btn15min' and method 'onClickDuration'");
    target.btn15min = Utils.castView(view, R.id.btn_15_min, "field 'btn15min'", TextView.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDuration(p0);
      }
    });
    // seekBar and tvDuration are bound as plain fields with no listener, so nothing in unbind()
    // beyond nulling them is needed.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar_duration, "field 'seekBar'", CustomSeekBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.alarmPlanLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sd_manage_list_lv, "field 'alarmPlanLv'", ListView.class);
    // The all-day, custom, motion and sound rows are bound for clicks only. No activity field
    // receives them, but they are still stored here for listener removal.
    view = Utils.findRequiredView(source, R.id.safeguard_time_allday_rl, "method 'onClickAllDay'");
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.safeguard_time_custom_rl, "method 'onClickCustom'");
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCustom();
      }
    });
    view = Utils.findRequiredView(source, R.id.safeguard_motion_rl, "method 'onClickMotion'");
    view2131297332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.safeguard_sound_rl, "method 'onClickSound'");
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
  }

  /**
   * These fields are declared after the constructor. Java field order has no effect, since all are
   * assigned during construction before unbind() can read them.
   */
  private View view2131296425;

  private View view2131297337;

  private View view2131297336;

  private View view2131297332;

  private View view2131297334;

  @Override
  @CallSuper
  public void unbind() {
    SafeGuardPlanActivity target = this.target;
    // Calling unbind() twice throws here instead of failing later on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's references lets the old views be released even if the activity
    // object outlives its window.
    target.imgAlldaySelected = null;
    target.imgCustomSelected = null;
    target.imgAddPlan = null;
    target.tvMotion = null;
    target.tvSound = null;
    target.pushDurationRl = null;
    target.btn1min = null;
    target.btn3min = null;
    target.btn5min = null;
    target.btn10min = null;
    target.btn15min = null;
    target.seekBar = null;
    target.tvDuration = null;
    target.alarmPlanLv = null;

    // Each stored view has its listener removed before the reference is dropped, since the
    // anonymous listeners capture the activity as target.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131297332.setOnClickListener(null);
    view2131297332 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
  }
}
