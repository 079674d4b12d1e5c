/*
 * Connects DeviceOfflineHelpActivity's two TextView fields to views in its layout, and clears them
 * again on unbind.
 */
package video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class DeviceOfflineHelpActivity_ViewBinding implements Unbinder {
  private DeviceOfflineHelpActivity target;

  public DeviceOfflineHelpActivity_ViewBinding(DeviceOfflineHelpActivity target) {
    // When no source view is given, lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOfflineHelpActivity_ViewBinding(DeviceOfflineHelpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in its message.
    target.tvReWifi = Utils.findRequiredViewAsType(source, R.id.tv_reset_wifi, "field 'tvReWifi'", TextView.class);
    target.tvCheckOnline = Utils.findRequiredViewAsType(source, R.id.tv_check_online_status, "field 'tvCheckOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceOfflineHelpActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReWifi = null;
    target.tvCheckOnline = null;
  }
}
