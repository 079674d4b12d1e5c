/*
 * Wires the four TextViews of the avatar menu popup. The constructor receives the popup's inflated
 * content view. Each id is looked up as a required view, cast to TextView and stored in the
 * popup's field, and it gets a debouncing listener that forwards every click to the single
 * onViewClicked handler, which switches on the view id. The raw View references are kept here so
 * unbind can still remove the listeners after the popup's fields are nulled. unbind can succeed
 * only once.
 */
package com.hw.velravik.camera.mine.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class ChangeHeadActivity$MenuPopupWindow_ViewBinding implements Unbinder {
  private ChangeHeadActivity.MenuPopupWindow target;

  /**
   * Held apart from target.tvTakePhoto because unbind nulls the target fields first and still
   * needs this view to clear its listener.
   */
  private View takePhotoView;

  private View fromAlbumView;

  private View savePicView;

  private View cancelView;

  @UiThread
  public ChangeHeadActivity$MenuPopupWindow_ViewBinding(final ChangeHeadActivity.MenuPopupWindow target,
      View source) {
    this.target = target;

    View view;
    // A required lookup: a missing id throws with this description naming the field and method.
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'tvTakePhoto' and method 'onViewClicked'");
    target.tvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    takePhotoView = view;
    // Forwards to onViewClicked, so the id switch there decides the action. The debouncing wrapper
    // drops a repeat click that arrives before the earlier one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_from_album, "field 'tvFromAlbum' and method 'onViewClicked'");
    target.tvFromAlbum = Utils.castView(view, R.id.tv_from_album, "field 'tvFromAlbum'", TextView.class);
    fromAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_pic, "field 'tvSavePic' and method 'onViewClicked'");
    target.tvSavePic = Utils.castView(view, R.id.tv_save_pic, "field 'tvSavePic'", TextView.class);
    savePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHeadActivity.MenuPopupWindow target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTakePhoto = null;
    target.tvFromAlbum = null;
    target.tvSavePic = null;
    target.tvCancel = null;

    // Listeners are removed so the views no longer reference the popup after unbinding.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    fromAlbumView.setOnClickListener(null);
    fromAlbumView = null;
    savePicView.setOnClickListener(null);
    savePicView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
