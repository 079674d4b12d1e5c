/*
 * Binds the rename activity's fields to views found under a root view and sends clicks on the
 * clear icon and the save button to its handlers through debouncing listeners; unbind reverses
 * this. The one-argument constructor uses the window's decor view as the root. The two view fields
 * keep the clicked views so their listeners can be removed later.
 */
package com.hw.velravik.camera.devsetting.rename;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SettingRenameActivity_ViewBinding implements Unbinder {
  private SettingRenameActivity target;

  private View view7f090139;

  private View view7f09013a;

  public SettingRenameActivity_ViewBinding(SettingRenameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingRenameActivity_ViewBinding(final SettingRenameActivity target, View source) {
    this.target = target;

    // Required lookups fail when the id is absent from the layout; the description string names
    // the field and method for that error.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_iot_rename_tv, "field 'nameTv'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_rename_clear_iv, "field 'mClear' and method 'onClickClear'");
    target.mClear = Utils.castView(view, R.id.velravik_setting_iot_rename_clear_iv, "field 'mClear'", ImageView.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_iot_rename_save_btn, "field 'saveBtn' and method 'onClickSave'");
    target.saveBtn = Utils.castView(view, R.id.velravik_setting_iot_rename_save_btn, "field 'saveBtn'", Button.class);
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
  }

  @Override
  public void unbind() {
    SettingRenameActivity target = this.target;
    // A second unbind call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.mClear = null;
    target.saveBtn = null;

    // Removing the listeners stops the views from holding handlers that call back into the
    // activity after unbinding.
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}
