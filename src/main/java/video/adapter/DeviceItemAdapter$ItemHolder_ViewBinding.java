/*
 * Wires a DeviceItemAdapter.ItemHolder to its thumbnail and name views when constructed, and
 * clears those fields again in unbind.
 */
package video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class DeviceItemAdapter$ItemHolder_ViewBinding implements Unbinder {
  private DeviceItemAdapter.ItemHolder target;

  public DeviceItemAdapter$ItemHolder_ViewBinding(DeviceItemAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.mThumb = Utils.findRequiredViewAsType(source, R.id.video_land_thumbnail, "field 'mThumb'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.video_land_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceItemAdapter.ItemHolder target = this.target;
    // A second unbind call is refused because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumb = null;
    target.mName = null;
  }
}
