/*
 * Connects DirectionFragment's rocker, preset button and parent container to views in the
 * fragment's inflated layout, and clears them on unbind.
 */
package video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

import video.wedgit.RockerView;

public class DirectionFragment_ViewBinding implements Unbinder {
  private DirectionFragment target;

  public DirectionFragment_ViewBinding(DirectionFragment target, View source) {
    this.target = target;

    target.mDirectionControl = Utils.findRequiredViewAsType(source, R.id.direction_control, "field 'mDirectionControl'", RockerView.class);
    target.btnPsp = Utils.findRequiredViewAsType(source, R.id.btn_psp, "field 'btnPsp'", TextView.class);
    // Each lookup throws if its id is missing; rlParent is found as a plain View, with no type
    // check.
    target.rlParent = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
  }

  @Override
  public void unbind() {
    DirectionFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDirectionControl = null;
    target.btnPsp = null;
    target.rlParent = null;
  }
}
