/*
 * Fills ChangeAliasActivity.etAlias when ButterKnife.bind(activity) runs, using the window's decor
 * view as the lookup root. The lookup fails if R.id.et_alias is missing or is not an EditText.
 * unbind clears the field and can succeed only once.
 */
package com.hw.velravik.camera.mine.alias;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class ChangeAliasActivity_ViewBinding implements Unbinder {
  private ChangeAliasActivity target;

  @UiThread
  public ChangeAliasActivity_ViewBinding(ChangeAliasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAliasActivity_ViewBinding(ChangeAliasActivity target, View source) {
    this.target = target;

    target.etAlias = Utils.findRequiredViewAsType(source, R.id.et_alias, "field 'etAlias'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeAliasActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAlias = null;
  }
}
