/*
 * Connects the activity's plan row to its field and click handler, and the format row to its click
 * handler, then undoes both in unbind. Both clicks go through debouncing listeners, so a rapid
 * second tap is dropped.
 */
package com.hw.velravik.camera.devsetting.sd_manage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

/**
 * Wires the sd_plan_rl and velravik_init_sd_rl views to fields and click handlers on
 * StorageSetActivity.
 */
public class StorageSetActivity_ViewBinding implements Unbinder {
    private StorageSetActivity target;

    private View sdPlanRlView;
    private View velravikInitSdRlView;

    public StorageSetActivity_ViewBinding(StorageSetActivity target) {
        // With no explicit root, views are looked up from the window's decor view, so the layout
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public StorageSetActivity_ViewBinding(final StorageSetActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.sd_plan_rl, "field 'mSdPlanLayout' and method 'onClickSd'");
        target.mSdPlanLayout = Utils.castView(view, R.id.sd_plan_rl, "field 'mSdPlanLayout'", RelativeLayout.class);
        // Kept so that unbind can remove the listener after the target field is cleared.
        sdPlanRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSd();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_init_sd_rl, "method 'onClickFormatSd'");
        velravikInitSdRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFormatSd();
            }
        });
    }

    @Override
    public void unbind() {
        StorageSetActivity target = this.target;
        // A second unbind call fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSdPlanLayout = null;

        sdPlanRlView.setOnClickListener(null);
        sdPlanRlView = null;
        velravikInitSdRlView.setOnClickListener(null);
        velravikInitSdRlView = null;
    }
}
