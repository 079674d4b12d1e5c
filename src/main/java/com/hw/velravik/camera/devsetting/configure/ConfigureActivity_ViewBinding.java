/*
 * Connects ConfigureActivity's annotated fields and click methods to views found under a root
 * view, and undoes that in unbind. The constructor looks up each required view by ID and stores it
 * in the target's field. For the six clickable rows it also keeps the view and attaches a
 * debouncing listener that calls the matching onClick method. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.hw.velravik.camera.devsetting.configure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;
import com.galvotra.toggle.SmoothToggleButton;

public class ConfigureActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ConfigureActivity target;

    /**
     * The six row views that got click listeners are kept so unbind can remove those listeners.
     * The LED and tone views have no listener and are not kept.
     */
    private View view2131296642;
    private View view2131296681;
    private View view2131296643;
    private View view2131296661;
    private View view2131296615;
    private View view2131296607;

    @UiThread
    public ConfigureActivity_ViewBinding(ConfigureActivity target) {
        // Binds against the window's decor view, so it must run after the content view is set or
        // the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigureActivity_ViewBinding(final ConfigureActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method only for the error raised when the
        // view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.velravik_setting_net_rl, "field 'netRl' and method 'onClickNet'");
        target.netRl = Utils.castView(view, R.id.velravik_setting_net_rl, "field 'netRl'", RelativeLayout.class);
        view2131296642 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap starts the
        // settings screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNet();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_time_rl, "field 'timeRl' and method 'onClickTime'");
        target.timeRl = Utils.castView(view, R.id.velravik_setting_time_rl, "field 'timeRl'", RelativeLayout.class);
        view2131296681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_power_rl, "field 'powerRl' and method 'onClickPower'");
        target.powerRl = Utils.castView(view, R.id.velravik_setting_power_rl, "field 'powerRl'", RelativeLayout.class);
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPower();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_sd_rl, "field 'sdRl' and method 'onClickSd'");
        target.sdRl = Utils.castView(view, R.id.velravik_setting_sd_rl, "field 'sdRl'", RelativeLayout.class);
        view2131296661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSd();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_init_rl, "field 'initRl' and method 'onClickInit'");
        target.initRl = Utils.castView(view, R.id.velravik_setting_init_rl, "field 'initRl'", RelativeLayout.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInit();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_disk_rl, "field 'diskRl' and method 'onClickDisk'");
        target.diskRl = Utils.castView(view, R.id.velravik_setting_disk_rl, "field 'diskRl'", RelativeLayout.class);
        view2131296607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDisk();
            }
        });
        // These four views are bound without listeners; their toggles get listeners in the
        // activity's onCreate.
        target.ledRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_rl, "field 'ledRl'", RelativeLayout.class);
        target.ledbtn = Utils.findRequiredViewAsType(source, R.id.velravik_setting_led_stb, "field 'ledbtn'", SmoothToggleButton.class);
        target.voiceRl = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sound_rl, "field 'voiceRl'", RelativeLayout.class);
        target.voiceStb = Utils.findRequiredViewAsType(source, R.id.velravik_setting_sound_stb, "field 'voiceStb'", SmoothToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigureActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the check above rejects any later call.
        this.target = null;

        target.netRl = null;
        target.timeRl = null;
        target.powerRl = null;
        target.sdRl = null;
        target.initRl = null;
        target.diskRl = null;
        target.ledRl = null;
        target.ledbtn = null;
        target.voiceRl = null;
        target.voiceStb = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        view2131296642.setOnClickListener(null);
        view2131296642 = null;
        view2131296681.setOnClickListener(null);
        view2131296681 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;
        view2131296661.setOnClickListener(null);
        view2131296661 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
    }
}
