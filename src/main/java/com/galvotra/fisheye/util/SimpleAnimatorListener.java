package com.galvotra.fisheye.util;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so users override only what they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    /**
     * Every callback is empty, so overriders need not call super.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
