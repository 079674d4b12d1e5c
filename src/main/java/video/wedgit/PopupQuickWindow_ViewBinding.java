/*
 * Connects PopupQuickWindow's switch and button fields to views in the inflated layout, routes
 * bottom-button taps to onClickBottom, and removes all of that in unbind.
 */
package video.wedgit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.ipc_honor.R;
import com.galvotra.toggle.SmoothToggleButton;

public class PopupQuickWindow_ViewBinding implements Unbinder {
  private PopupQuickWindow target;

  private View bottomBtnView;

  public PopupQuickWindow_ViewBinding(final PopupQuickWindow target, View source) {
    this.target = target;

    View view;
    target.detect_motion = Utils.findRequiredViewAsType(source, R.id.detect_motion, "field 'detect_motion'", SmoothToggleButton.class);
    target.detect_cry = Utils.findRequiredViewAsType(source, R.id.detect_cry, "field 'detect_cry'", SmoothToggleButton.class);
    target.detect_human = Utils.findRequiredViewAsType(source, R.id.detect_human, "field 'detect_human'", SmoothToggleButton.class);
    // One lookup serves both the bottom_btn field and the click handler. Each findRequired call
    // fails if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.bottom_btn, "field 'bottom_btn' and method 'onClickBottom'");
    target.bottom_btn = Utils.castView(view, R.id.bottom_btn, "field 'bottom_btn'", TextView.class);
    bottomBtnView = view;
    // The debouncing listener drops taps that come in quick succession, so onClickBottom runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottom();
      }
    });
  }

  @Override
  public void unbind() {
    PopupQuickWindow target = this.target;
    // Clearing target on the first call makes any later unbind throw. After unbinding, the
    // window's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detect_motion = null;
    target.detect_cry = null;
    target.detect_human = null;
    target.bottom_btn = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
