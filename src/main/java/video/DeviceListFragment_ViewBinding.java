/*
 * Binds DeviceListFragment's annotated fields to views in the given layout and wires four click
 * targets to its handler methods through debouncing listeners. Every view is looked up as
 * required, so a missing id or wrong type fails at bind time. unbind clears the fields and
 * listeners and may run only once.
 */
package video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class DeviceListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private DeviceListFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View mEmptyAddView;
  private View mNetRetryView;
  private View mImgTitleAddView;
  private View mReferVideoView;

  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    target.mDevsRlv = Utils.findRequiredViewAsType(source, R.id.devs_clv, "field 'mDevsRlv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.devs_srl, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_dev, "field 'mEmptyView'", RelativeLayout.class);
    View view;
    // empty_add is found once and serves both as the mAddView field and as the onClickCard target.
    view = Utils.findRequiredView(source, R.id.empty_add, "field 'mAddView' and method 'onClickCard'");
    target.mAddView = Utils.castView(view, R.id.empty_add, "field 'mAddView'", ImageView.class);
    mEmptyAddView = view;
    // The debouncing listener ignores a further click that arrives before the pending one has been
    // handled, so a double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCard();
      }
    });
    target.mNetException = Utils.findRequiredViewAsType(source, R.id.layout_net_exception, "field 'mNetException'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.net_retry, "method 'onNetRetry'");
    mNetRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetRetry();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_add, "method 'onClickAdd'");
    mImgTitleAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_video_rl, "method 'onClickReferVideo'");
    mReferVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReferVideo();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevsRlv = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mAddView = null;
    target.mNetException = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    mEmptyAddView.setOnClickListener(null);
    mEmptyAddView = null;
    mNetRetryView.setOnClickListener(null);
    mNetRetryView = null;
    mImgTitleAddView.setOnClickListener(null);
    mImgTitleAddView = null;
    mReferVideoView.setOnClickListener(null);
    mReferVideoView = null;
  }
}
