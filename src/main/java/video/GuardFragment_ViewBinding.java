/*
 * Connects GuardFragment to its layout: the constructor finds each required view in the inflated
 * source, casts it where a type is needed and assigns it to the fragment's package-private fields.
 * It also wires three click sources, the alarm value text, the method arrow and the method row, to
 * onClickAlarm through debounced listeners. unbind reverses all of this: it clears the fields and
 * listeners and drops the fragment reference, so it can run only once.
 */
package video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;
import com.galvotra.toggle.SmoothToggleButton;

public class GuardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind then finds it null and throws.
   */
  private GuardFragment target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View viewAlarmValue;

  private View viewMethodArrow;

  private View viewCruiseMethod;

  public GuardFragment_ViewBinding(final GuardFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws, and the quoted text names the field in that
    // error.
    target.parentFl = Utils.findRequiredViewAsType(source, R.id.parent_fl, "field 'parentFl'", RelativeLayout.class);
    // This id is both a field and a click source, so it is looked up once, cast for the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_alarm_value, "field 'alarmValueTv' and method 'onClickAlarm'");
    target.alarmValueTv = Utils.castView(view, R.id.tv_alarm_value, "field 'alarmValueTv'", TextView.class);
    viewAlarmValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlarm();
      }
    });
    target.devAppMsgPushStb = Utils.findRequiredViewAsType(source, R.id.dev_app_msg_push_stb, "field 'devAppMsgPushStb'", SmoothToggleButton.class);
    target.devWchatMsgPushStb = Utils.findRequiredViewAsType(source, R.id.dev_wchat_msg_push_stb, "field 'devWchatMsgPushStb'", SmoothToggleButton.class);
    target.motionTrackStb = Utils.findRequiredViewAsType(source, R.id.dev_app_trace_stb, "field 'motionTrackStb'", SmoothToggleButton.class);
    target.svParent = Utils.findRequiredView(source, R.id.parent_sv, "field 'svParent'");
    target.rlMotionTrace = Utils.findRequiredViewAsType(source, R.id.motion_trace_rl, "field 'rlMotionTrace'", RelativeLayout.class);
    // The arrow and the method row have no fields; they only forward clicks.
    view = Utils.findRequiredView(source, R.id.iv_method_arrow, "method 'onClickAlarm'");
    viewMethodArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.cruise_method_rl, "method 'onClickAlarm'");
    viewCruiseMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAlarm();
      }
    });
  }

  @Override
  public void unbind() {
    GuardFragment target = this.target;
    // Guards against double unbinding, since the target was cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentFl = null;
    target.alarmValueTv = null;
    target.devAppMsgPushStb = null;
    target.devWchatMsgPushStb = null;
    target.motionTrackStb = null;
    target.svParent = null;
    target.rlMotionTrace = null;

    // Listeners are removed so the views no longer reach the fragment through their callbacks.
    viewAlarmValue.setOnClickListener(null);
    viewAlarmValue = null;
    viewMethodArrow.setOnClickListener(null);
    viewMethodArrow = null;
    viewCruiseMethod.setOnClickListener(null);
    viewCruiseMethod = null;
  }
}
