/*
 * ButterKnife binding for the permission screen. The constructor finds views by id in a source
 * view (by default the window's decor view), stores the RecyclerView into the activity field, and
 * routes taps on the save button to onClickSavePermission. unbind clears both and may be called
 * only once.
 */
package com.hw.velravik.camera.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SharedPermissionModifyActivity_ViewBinding implements Unbinder {
  private SharedPermissionModifyActivity target;

  private View btnSavePermission;

  public SharedPermissionModifyActivity_ViewBinding(SharedPermissionModifyActivity target) {
    // The decor view is searched, so the activity's content must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  public SharedPermissionModifyActivity_ViewBinding(final SharedPermissionModifyActivity target,
      View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView, so the layout must
    // contain it.
    target.mRvPermission = Utils.findRequiredViewAsType(source, R.id.rv_permissions, "field 'mRvPermission'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_permission, "method 'onClickSavePermission'");
    btnSavePermission = view;
    // The debouncing listener drops near-simultaneous repeat clicks, so a fast double tap does not
    // start two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSavePermission();
      }
    });
  }

  @Override
  public void unbind() {
    SharedPermissionModifyActivity target = this.target;
    // target is nulled on the next line, so a second call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPermission = null;

    btnSavePermission.setOnClickListener(null);
    btnSavePermission = null;
  }
}
