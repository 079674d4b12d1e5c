/*
 * Connects SettingSecurityActivity's annotated fields and click methods to the views of its layout
 * for ButterKnife, and disconnects them again in unbind. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the activity. It wraps the three
 * clickable rows in debouncing listeners that call onClickChannel, onClickMotion and onClickSound.
 * unbind can run only once: it clears the activity's fields and the listeners, and a second call
 * throws.
 */
package com.hw.velravik.camera.devsetting.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.galvotra.toggle.SmoothToggleButton;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SettingSecurityActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View channelView;

  private View motionView;

  private View soundView;

  public SettingSecurityActivity_ViewBinding(SettingSecurityActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.motionRl = Utils.findRequiredViewAsType(source, R.id.motion_rl, "field 'motionRl'", LinearLayout.class);
    target.soundRl = Utils.findRequiredViewAsType(source, R.id.sound_rl, "field 'soundRl'", LinearLayout.class);
    target.motionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_motion_tv, "field 'motionTv'", TextView.class);
    // The channel row is both a field and a click target, so it is found once, cast for the field
    // and kept for its listener.
    View view = Utils.findRequiredView(source, R.id.velravik_setting_security_channel_rl, "field 'channelRl' and method 'onClickChannel'");
    target.channelRl = Utils.castView(view, R.id.velravik_setting_security_channel_rl, "field 'channelRl'", RelativeLayout.class);
    channelView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChannel();
      }
    });
    target.mChannnelSelectedTv = Utils.findRequiredViewAsType(source, R.id.security_channel_selected_channel_no_tv, "field 'mChannnelSelectedTv'", TextView.class);
    target.soundTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_sound_tv, "field 'soundTv'", TextView.class);
    target.pirRl = Utils.findRequiredViewAsType(source, R.id.pir_rl, "field 'pirRl'", LinearLayout.class);
    target.pirStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_pir_stb, "field 'pirStb'", SmoothToggleButton.class);
    target.doorBellMotionRl = Utils.findRequiredViewAsType(source, R.id.doorbell_motion_rl, "field 'doorBellMotionRl'", LinearLayout.class);
    target.doorBellMotionStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_doorbell_stb, "field 'doorBellMotionStb'", SmoothToggleButton.class);
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_motion_rl, "method 'onClickMotion'");
    motionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMotion();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_setting_security_sound_rl, "method 'onClickSound'");
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
  }

  @Override
  public void unbind() {
    SettingSecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the exception above.
    this.target = null;

    target.motionRl = null;
    target.soundRl = null;
    target.motionTv = null;
    target.channelRl = null;
    target.mChannnelSelectedTv = null;
    target.soundTv = null;
    target.pirRl = null;
    target.pirStb = null;
    target.doorBellMotionRl = null;
    target.doorBellMotionStb = null;

    channelView.setOnClickListener(null);
    channelView = null;
    motionView.setOnClickListener(null);
    motionView = null;
    soundView.setOnClickListener(null);
    soundView = null;
  }
}
