package com.velravik.video.sdk.helper;

import android.graphics.PointF;

/**
 * Drag and pinch on a rendered video picture.
 */
public interface Gesture {
    void drag(PointF dragPoint, float updateScale);

    /**
     * Zooms the picture by updateScale around the center point.
     */
    void scale(PointF center, float updateScale);
}
