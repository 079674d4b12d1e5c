/*
 * Receives PTZ commands and drag or scale touch events with a TouchEventHandler. preScale returns
 * a point for a scale gesture.
 */
package com.velravik.player.listener;

import android.graphics.PointF;
import android.view.MotionEvent;
import com.velravik.player.window.TouchEventHandler;
import com.velravik.sdk.device.constant.PTZ;

public interface OnScreenTouchListener {
    void onPTZCtrl(PTZ ptz);

    void onDragAndScale(MotionEvent event, TouchEventHandler touchEventHandler);

    PointF preScale(MotionEvent event, TouchEventHandler touchEventHandler);
}
