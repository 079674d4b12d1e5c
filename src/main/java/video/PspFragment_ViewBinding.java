/*
 * Connects PspFragment's annotated fields to views in its layout by id and sends clicks on the
 * empty-list text and the add icon to onClickRetry and onClickAdd. unbind undoes all of this once.
 */
package video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;

public class PspFragment_ViewBinding implements Unbinder {
  private PspFragment target;

  private View tvEmptyTipView;
  private View ivAddView;

  /**
   * Each lookup throws if the id is missing from the layout, and the quoted text names the field
   * in that error. The click wrappers filter rapid repeat clicks.
   */
  @UiThread
  public PspFragment_ViewBinding(final PspFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_empty_tip, "field 'tvEmptyTip' and method 'onClickRetry'");
    target.tvEmptyTip = Utils.castView(view, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    tvEmptyTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRetry();
      }
    });
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClickAdd'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdd();
      }
    });
    target.pspRcv = Utils.findRequiredViewAsType(source, R.id.psp_rcl_view, "field 'pspRcv'", RecyclerView.class);
    target.rlParent = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
  }

  /**
   * A second call throws. The fragment's fields and both click listeners are cleared, so neither
   * side keeps the views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    PspFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyTip = null;
    target.llAdd = null;
    target.ivAdd = null;
    target.pspRcv = null;
    target.rlParent = null;

    tvEmptyTipView.setOnClickListener(null);
    tvEmptyTipView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
