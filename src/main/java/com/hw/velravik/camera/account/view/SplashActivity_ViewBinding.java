/*
 * Connects the splash activity's annotated fields and retry handler to views in its layout. The
 * constructor looks up each view by id, in the decor view or a given root, and fails when a
 * required view is missing or of the wrong type. Clicks on the retry button go through a
 * debouncing listener to onNetRetry. unbind nulls the fields and detaches the click listener, and
 * a second unbind call throws IllegalStateException.
 */
package com.hw.velravik.camera.account.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hw.velravik.camera.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View netRetryView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        target.splashRl = Utils.findRequiredViewAsType(source, R.id.activity_splash, "field 'splashRl'", RelativeLayout.class);
        target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
        target.vpSplashGuide = Utils.findRequiredViewAsType(source, R.id.vp_splash_guide, "field 'vpSplashGuide'", ViewPager.class);
        target.rlNetException = Utils.findRequiredViewAsType(source, R.id.net_exception, "field 'rlNetException'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.net_retry, "method 'onNetRetry'");
        netRetryView = view;
        // The debouncing listener ignores a second click arriving in quick succession, so one tap
        // starts one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNetRetry();
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.splashRl = null;
        target.rlSplash = null;
        target.vpSplashGuide = null;
        target.rlNetException = null;

        netRetryView.setOnClickListener(null);
        netRetryView = null;
    }
}
