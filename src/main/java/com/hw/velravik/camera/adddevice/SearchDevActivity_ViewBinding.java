package com.hw.velravik.camera.adddevice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.velravik.ui.DotProgressBar;

public class SearchDevActivity_ViewBinding implements Unbinder {
  private SearchDevActivity target;

  @UiThread
  public SearchDevActivity_ViewBinding(SearchDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDevActivity_ViewBinding(SearchDevActivity target, View source) {
    this.target = target;

    // Both views are required. A missing id or wrong type throws at bind time, naming the field.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.dotProgressBar = Utils.findRequiredViewAsType(source, R.id.dot_progress, "field 'dotProgressBar'", DotProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDevActivity target = this.target;
    // A second unbind() throws. The target is cleared first so the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.dotProgressBar = null;
  }
}
