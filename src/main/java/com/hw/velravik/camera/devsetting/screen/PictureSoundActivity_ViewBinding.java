/*
 * Binds the four views of PictureSoundActivity by id into its fields, and clears them again. The
 * one-argument constructor searches under the activity window's decor view, while the two-argument
 * one accepts any root view. unbind may run only once: it nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.hw.velravik.camera.devsetting.screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.galvotra.toggle.SmoothToggleButton;

public class PictureSoundActivity_ViewBinding implements Unbinder {
  private PictureSoundActivity target;

  @UiThread
  public PictureSoundActivity_ViewBinding(PictureSoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureSoundActivity_ViewBinding(PictureSoundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.voiceStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sound_stb, "field 'voiceStb'", SmoothToggleButton.class);
    target.voiceRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sound_rl, "field 'voiceRl'", RelativeLayout.class);
    target.motionTrackRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_rl, "field 'motionTrackRl'", RelativeLayout.class);
    target.motionTrackStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_motion_track_stb, "field 'motionTrackStb'", SmoothToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureSoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind fails fast.
    this.target = null;

    target.voiceStb = null;
    target.voiceRl = null;
    target.motionTrackRl = null;
    target.motionTrackStb = null;
  }
}
