/*
 * Looks up AddDevTipActivity's views by id under a root view, assigns them to its fields and
 * attaches its click handlers; unbind undoes this. The one-argument constructor uses the window's
 * decor view as the root. The three click targets are kept in fields so that unbind can detach
 * their listeners. Clicks go through DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class AddDevTipActivity_ViewBinding implements Unbinder {
  private AddDevTipActivity target;

  private View resetTipClickView;
  private View tvDevTip4ClickView;
  private View nextClickView;

  public AddDevTipActivity_ViewBinding(AddDevTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDevTipActivity_ViewBinding(final AddDevTipActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or of the wrong type, and the quoted text
    // names the field in that error.
    target.tvDevTip = Utils.findRequiredViewAsType(source, R.id.tv_dev_tip, "field 'tvDevTip'", TextView.class);
    target.ivDevTip = Utils.findRequiredViewAsType(source, R.id.img_dev_tip, "field 'ivDevTip'", ImageView.class);
    View view;
    // The same found view serves as both the tvDevTip2 field and the click target for
    // onClickResetTip.
    view = Utils.findRequiredView(source, R.id.tv_dev_tip2, "field 'tvDevTip2' and method 'onClickResetTip'");
    target.tvDevTip2 = Utils.castView(view, R.id.tv_dev_tip2, "field 'tvDevTip2'", TextView.class);
    resetTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dev_tip4, "field 'tvDevTip4' and method 'onClickPlugin'");
    target.tvDevTip4 = Utils.castView(view, R.id.tv_dev_tip4, "field 'tvDevTip4'", TextView.class);
    tvDevTip4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlugin();
      }
    });
    // btn_next is looked up only for its click; no field receives it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    AddDevTipActivity target = this.target;
    // target is set to null first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevTip = null;
    target.ivDevTip = null;
    target.tvDevTip2 = null;
    target.tvDevTip4 = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    resetTipClickView.setOnClickListener(null);
    resetTipClickView = null;
    tvDevTip4ClickView.setOnClickListener(null);
    tvDevTip4ClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
