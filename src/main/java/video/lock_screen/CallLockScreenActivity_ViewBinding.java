/*
 * Binds CallLockScreenActivity's annotated view fields to views in a source view and routes clicks
 * on the ignore and see buttons to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * source, so the layout must already be set. unbind clears every field and listener and may run
 * only once.
 */
package video.lock_screen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class CallLockScreenActivity_ViewBinding implements Unbinder {
  private CallLockScreenActivity target;

  /**
   * These references are kept so unbind can remove the click listeners after the target's fields
   * have been nulled.
   */
  private View doorBellIgnoreView;
  private View doorBellSeeView;

  public CallLockScreenActivity_ViewBinding(CallLockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallLockScreenActivity_ViewBinding(final CallLockScreenActivity target, View source) {
    this.target = target;

    View view;
    // A view that is absent or of another type makes the lookup throw, and the description string
    // names the field in that error.
    target.doorBellLoading = Utils.findRequiredViewAsType(source, R.id.door_bell_loading, "field 'doorBellLoading'", ImageView.class);
    target.doorBellLoadingLayout = Utils.findRequiredViewAsType(source, R.id.door_bell_loading_layout, "field 'doorBellLoadingLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.door_bell_ignore, "field 'doorBellIgnore' and method 'onClick'");
    target.doorBellIgnore = Utils.castView(view, R.id.door_bell_ignore, "field 'doorBellIgnore'", ImageView.class);
    doorBellIgnoreView = view;
    // The debouncing listener drops a repeated tap until the current click has been handled, so
    // one tap triggers a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.door_bell_see, "field 'doorBellSee' and method 'onClick'");
    target.doorBellSee = Utils.castView(view, R.id.door_bell_see, "field 'doorBellSee'", ImageView.class);
    doorBellSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.doorBellLayout = Utils.findRequiredViewAsType(source, R.id.door_bell_layout, "field 'doorBellLayout'", RelativeLayout.class);
    target.bellName = Utils.findRequiredViewAsType(source, R.id.door_bell_message, "field 'bellName'", TextView.class);
    target.cameraLogo = Utils.findRequiredViewAsType(source, R.id.iv_camera_logo, "field 'cameraLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    CallLockScreenActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doorBellLoading = null;
    target.doorBellLoadingLayout = null;
    target.doorBellIgnore = null;
    target.doorBellSee = null;
    target.doorBellLayout = null;
    target.bellName = null;
    target.cameraLogo = null;

    // Clearing the listeners stops the views from holding the activity through these click
    // handlers.
    doorBellIgnoreView.setOnClickListener(null);
    doorBellIgnoreView = null;
    doorBellSeeView.setOnClickListener(null);
    doorBellSeeView = null;
  }
}
