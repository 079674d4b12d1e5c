/*
 * Replaces Gallery's fling with one D-pad key step in the fling's direction, so each fling moves
 * the selection by one item.
 */
package com.velravik.localfile.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A thumbnail strip that moves one thumbnail per fling, instead of Gallery's long coasting.
 */
@SuppressWarnings("deprecation")
public class HackyGallery extends Gallery {

    public HackyGallery(Context context) {
        super(context);
    }

    public HackyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive velocityX is a swipe to the right, which should show the previous item, hence
        // DPAD_LEFT.
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
