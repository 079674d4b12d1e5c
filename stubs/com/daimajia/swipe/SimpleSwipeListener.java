// Stand-in for AndroidSwipeLayout's SimpleSwipeListener (com.daimajia.swipe), which is not served here.
package com.daimajia.swipe;

/**
 * A SwipeListener that ignores every event; override the ones wanted.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
