/*
 * Connects NetCheckActivity to its layout for ButterKnife: the constructor looks up each bound
 * view by id, stores it in the matching activity field, and wires the reset-network and finish
 * buttons to their handlers. unbind undoes this once, clearing the fields and detaching the
 * listeners so the buttons stop referring to the activity.
 */
package com.hw.velravik.camera.devsetting.netcheck;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.devsetting.netcheck.widgets.CircularProgress;

public class NetCheckActivity_ViewBinding implements Unbinder {
  private NetCheckActivity target;

  private View viewResetNetwork;

  private View viewFinish;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public NetCheckActivity_ViewBinding(NetCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetCheckActivity_ViewBinding(final NetCheckActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.cpProgress = Utils.findRequiredViewAsType(source, R.id.cp_progress, "field 'cpProgress'", CircularProgress.class);
    target.llNetworkStatus = Utils.findRequiredViewAsType(source, R.id.ll_network_status, "field 'llNetworkStatus'", LinearLayout.class);
    target.llDeviceOffline = Utils.findRequiredViewAsType(source, R.id.ll_device_offline, "field 'llDeviceOffline'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvNetworkDes = Utils.findRequiredViewAsType(source, R.id.tv_network_des, "field 'tvNetworkDes'", TextView.class);
    target.tvNetworkDetail = Utils.findRequiredViewAsType(source, R.id.tv_network_detail, "field 'tvNetworkDetail'", TextView.class);
    target.windIv = Utils.findRequiredViewAsType(source, R.id.wind, "field 'windIv'", ImageView.class);
    viewResetNetwork = Utils.findRequiredView(source, R.id.btn_reset_network, "method 'onClickResetNetwork'");
    // The debouncing listener ignores further clicks until the current one has been handled.
    viewResetNetwork.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetNetwork();
      }
    });
    viewFinish = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClickFinish'");
    viewFinish.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
  }

  @Override
  public void unbind() {
    NetCheckActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpProgress = null;
    target.llNetworkStatus = null;
    target.llDeviceOffline = null;
    target.ivIcon = null;
    target.tvNetworkDes = null;
    target.tvNetworkDetail = null;
    target.windIv = null;

    // Listeners are detached so the buttons no longer hold the activity.
    viewResetNetwork.setOnClickListener(null);
    viewResetNetwork = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
