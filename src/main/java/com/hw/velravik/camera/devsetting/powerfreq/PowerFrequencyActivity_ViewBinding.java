/*
 * Fills the activity's list field and clears it again for ButterKnife. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType fails when the id is
 * absent or is not a ListView. unbind nulls the field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.hw.velravik.camera.devsetting.powerfreq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class PowerFrequencyActivity_ViewBinding implements Unbinder {
  private PowerFrequencyActivity target;

  @UiThread
  public PowerFrequencyActivity_ViewBinding(PowerFrequencyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PowerFrequencyActivity_ViewBinding(PowerFrequencyActivity target, View source) {
    this.target = target;

    target.powerLv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_device_power_freq_lv, "field 'powerLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerFrequencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.powerLv = null;
  }
}
