/*
 * Connects a DynamicFragment to its inflated layout. Each view is looked up by id, cast and stored
 * in a fragment field. Click listeners go on the three filter labels and the retry button. The
 * three labels call the same onViewClicked(View), so the fragment tells them apart by the view it
 * receives. Views that carry listeners are also kept here so unbind can detach them. The
 * constructor needs a layout holding every id used, and unbind works only once afterwards.
 */
package com.hw.velravik.camera.dynamic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the other three view fields
   * below.
   */
  private View viewTvSelectDate;

  private View viewTvSelectDevice;

  private View viewTvSelectMsg;

  private View viewBtnRetry;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type makes Butter Knife throw, and the
    // quoted field text names it in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    viewTvSelectDate = view;
    // The debouncing listener drops further clicks on any bound view until the first one has been
    // handled and the main thread has come round again, so a double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_device, "field 'tvSelectDevice' and method 'onViewClicked'");
    target.tvSelectDevice = Utils.castView(view, R.id.tv_select_device, "field 'tvSelectDevice'", TextView.class);
    viewTvSelectDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_msg, "field 'tvSelectMsg' and method 'onViewClicked'");
    target.tvSelectMsg = Utils.castView(view, R.id.tv_select_msg, "field 'tvSelectMsg'", TextView.class);
    viewTvSelectMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Ids and field names differ here: rl_choose_date fills rlChooser and rl_choose_date_wrap
    // fills selectView.
    target.rlChooser = Utils.findRequiredViewAsType(source, R.id.rl_choose_date, "field 'rlChooser'", RelativeLayout.class);
    target.selectView = Utils.findRequiredViewAsType(source, R.id.rl_choose_date_wrap, "field 'selectView'", LinearLayout.class);
    target.emptyRl = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyRl'");
    target.mNetException = Utils.findRequiredViewAsType(source, R.id.layout_net_exception, "field 'mNetException'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    // The retry button has no field on the fragment; it is looked up only to attach the listener
    // that calls onNetRetry.
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onNetRetry'");
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws at the check above instead of running
    // again.
    this.target = null;

    target.tvTitle = null;
    target.tvSelectDate = null;
    target.tvSelectDevice = null;
    target.tvSelectMsg = null;
    target.rvDynamic = null;
    target.swipeRefreshLayout = null;
    target.rlChooser = null;
    target.selectView = null;
    target.emptyRl = null;
    target.mNetException = null;
    target.divider = null;
    target.mask = null;

    // Listeners are removed so the views stop holding the fragment through the anonymous listener
    // classes.
    viewTvSelectDate.setOnClickListener(null);
    viewTvSelectDate = null;
    viewTvSelectDevice.setOnClickListener(null);
    viewTvSelectDevice = null;
    viewTvSelectMsg.setOnClickListener(null);
    viewTvSelectMsg = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
