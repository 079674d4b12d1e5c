/*
 * Binds DevWifiInfoActivity's list and failure panel to their layout views and routes retry clicks
 * to onClickRetry. unbind undoes both, so the activity holds no view references afterwards.
 */
package com.hw.velravik.camera.devsetting.devwifi.view;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class DevWifiInfoActivity_ViewBinding implements Unbinder {
    private DevWifiInfoActivity target;

    private View retryView;

    public DevWifiInfoActivity_ViewBinding(DevWifiInfoActivity target) {
        // Looks views up from the window's decor view, i.e. the whole inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public DevWifiInfoActivity_ViewBinding(final DevWifiInfoActivity target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_devwifi, "field 'listView'", ListView.class);
        target.failRl = Utils.findRequiredViewAsType(source, R.id.fail_rl, "field 'failRl'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bt_firmware_retry, "method 'onClickRetry'");
        retryView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on another, so one tap
        // starts one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRetry();
            }
        });
    }

    @Override
    public void unbind() {
        DevWifiInfoActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.failRl = null;

        // retryView is kept only so its listener can be removed here.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
