package com.hw.velravik.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

/**
 * SwipeLayout that remembers whether it is closed, so a tap on an open row can be told apart from
 * an item click. The adapters keep the flag in step from their swipe listeners.
 */
public class MySwipeLayout extends SwipeLayout {
    /**
     * Starts closed. Only setClose changes it; the layout's own swipe state is not read.
     */
    private boolean isClose = true;

    public MySwipeLayout(Context context) {
        super(context);
    }

    public MySwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
