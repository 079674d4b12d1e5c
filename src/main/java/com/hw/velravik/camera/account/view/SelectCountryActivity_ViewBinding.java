/*
 * Binds SelectCountryActivity's view fields and its close handler to views found by id. The
 * single-argument constructor searches the window's decor view, so the layout must already be set.
 * The findRequired helpers fail when an id is missing or has the wrong type. The title-left image
 * gets a debounced listener that calls onClickTitleleft. unbind nulls the four fields and that
 * listener, and a second call throws IllegalStateException.
 */
package com.hw.velravik.camera.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SelectCountryActivity_ViewBinding implements Unbinder {
  private SelectCountryActivity target;

  private View viewTitleLeft;

  @UiThread
  public SelectCountryActivity_ViewBinding(SelectCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCountryActivity_ViewBinding(final SelectCountryActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tvTitleBar'", TextView.class);
    // One view serves both the imgTitleLeft field and the click handler, so it is also kept in
    // viewTitleLeft for unbind to detach.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'imgTitleLeft' and method 'onClickTitleleft'");
    target.imgTitleLeft = Utils.castView(view, R.id.img_titlebar_left, "field 'imgTitleLeft'", ImageView.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleleft();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.list, "field 'listview'", ListView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slidebar, "field 'mSlideBar'", SlideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleBar = null;
    target.imgTitleLeft = null;
    target.listview = null;
    target.mSlideBar = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
  }
}
