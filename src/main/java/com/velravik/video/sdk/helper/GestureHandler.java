/*
 * Turns pinch-zoom and pan input into a crop rectangle in video pixel coordinates, which selects
 * the part of a frame to show. Four edge margins record how much is cropped from each side.
 * scale() recomputes them from an absolute zoom factor and a zoom center given in render-window
 * coordinates. drag() offsets them by a pan delta that it keeps in dragDx/dragDy until the next
 * scale() folds it in. Both methods clamp the rectangle into the frame and pass the result, which
 * may be null, to the registered callback.
 */
package com.velravik.video.sdk.helper;

import android.graphics.PointF;
import android.graphics.Rect;

public class GestureHandler implements Gesture {

    /**
     * Null until a zoom factor in (1, MAX_SCALE_FACTOR] arrives, and set back to null when the
     * factor returns to exactly 1; for an unzoomed view the callback receives null.
     */
    private volatile Rect mClipBoundRect;

    private float mVideoWidth = -1;
    private float mVideoHeight = -1;
    private float mRenderWindowWidth = -1;
    private float mRenderWindowHeight = -1;
    /**
     * Video pixels cropped from the left, right, top and bottom edges; after scale() with zoom s
     * and video width W, left plus right equals W(1 - 1/s).
     */
    private float lastDxLeft;
    private float lastDxRight;
    private float lastDyTop;
    private float lastDyBottom;
    /**
     * Pan offset applied by the latest drag() on top of the margins, already reduced by any
     * clamping; scale() adds it into the margins and then zeroes it.
     */
    private float dragDx;
    private float dragDy;
    private final float MAX_SCALE_FACTOR = 2.0f;

    private GestureResultCallback gestureResult;

    public GestureHandler(float videoWidth, float videoHeight, float
            renderWindowWidth, float renderWindowHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
        this.mRenderWindowWidth = renderWindowWidth;
        this.mRenderWindowHeight = renderWindowHeight;
    }

    public interface GestureResultCallback {
        void dragOrScale(Rect clipBoundRect);
    }

    public void setGestureResultCallback(GestureResultCallback gestureResultCallback) {
        this.gestureResult = gestureResultCallback;
    }

    public void updateRenderSize(float renderWindowWidth, float
            renderWindowHeight) {
        this.mRenderWindowWidth = renderWindowWidth;
        this.mRenderWindowHeight = renderWindowHeight;
    }

    public void updateVideoSize(float videoWidth, float videoHeight) {
        this.mVideoWidth = videoWidth;
        this.mVideoHeight = videoHeight;
    }

    @Override
    public void drag(PointF dragPoint, float updateScale) {
        // A drag takes effect only while zoomed in; at factor 1 or above MAX_SCALE_FACTOR the
        // rectangle is left as is, but the callback still fires.
        if(updateScale > 1 && updateScale <= MAX_SCALE_FACTOR) {
            if (mClipBoundRect == null)
                mClipBoundRect = new Rect();
            float left, right, top, bottom;
            left = lastDxLeft;
            right = mVideoWidth - lastDxRight;
            top = lastDyTop;
            bottom = mVideoHeight - lastDyBottom;
            // A positive x offset moves the crop window toward the frame origin.
            left -= dragPoint.x;
            right -= dragPoint.x;
            top -= dragPoint.y;
            bottom -= dragPoint.y;
            dragDx = dragPoint.x;
            dragDy = dragPoint.y;
            // Each clamp shifts the window back inside the frame without changing its size, and it
            // reduces the stored drag by the overshoot. Example: a left margin of 100 and a drag
            // of 150 give left -50, so right grows by 50 and dragDx becomes 100.
            if(left < 0) {
                right -= left;
                dragDx += left;
                left = 0;
            }
            if(right > mVideoWidth) {
                left -= (right - mVideoWidth);
                dragDx += (right - mVideoWidth);
                right = mVideoWidth;
            }
            if(top < 0) {
                bottom -= top;
                dragDy += top;
                top = 0;
            }
            if(bottom > mVideoHeight) {
                top -= (bottom - mVideoHeight);
                dragDy += (bottom - mVideoHeight);
                bottom = mVideoHeight;
            }
            mClipBoundRect.left = (int)left;
            mClipBoundRect.right = (int)right;
            mClipBoundRect.top = (int)top;
            mClipBoundRect.bottom = (int)bottom;
        }
        if(gestureResult != null) {
            gestureResult.dragOrScale(mClipBoundRect);
        }
    }

    @Override
    public void scale(PointF center, float updateScale) {
        if (updateScale > 1 && updateScale <= MAX_SCALE_FACTOR) {
            if (mClipBoundRect == null)
                mClipBoundRect = new Rect();
            float newLastDxLeft, newLastDyTop;
            float left, right, bottom;
            // The total crop per axis follows from the absolute zoom. With W=1920 and s=2, dx=480,
            // so the crop is 960 and the visible width is 960 = W/s. dy scales dx by H/W, so a
            // height of 1080 gives dy=270 and keeps the aspect ratio.
            float dx = mVideoWidth / 2 * (1 - 1 / updateScale);
            float dy = mVideoHeight / mVideoWidth * dx;
            // The pending pan is folded into the margins first, so the new split starts from where
            // the user dragged to.
            lastDxLeft -= dragDx;
            lastDxRight += dragDx;
            lastDyTop -= dragDy;
            lastDyBottom += dragDy;
            // Split the total horizontal crop (2 * dx) around the zoom center
            newLastDxLeft = ((center.x + lastDxLeft) * (2 * dx - lastDxRight)
                    + lastDxLeft * (mRenderWindowWidth - center.x + lastDxRight)) /
                    (mRenderWindowWidth + lastDxLeft + lastDxRight);
            // The old margins are weighted by where the center lies in the window widened by those
            // margins. With no prior margins, a 1080-wide window, center.x 540 and dx 480, this
            // gives (540*960)/1080 = 480 on the left and 480 on the right, a centered crop.
            lastDxLeft = newLastDxLeft;
            lastDxRight = 2 * dx - newLastDxLeft;
            newLastDyTop = ((center.y + lastDyTop) * (2 * dy - lastDyBottom)
                    + lastDyTop * (mRenderWindowHeight - center.y + lastDyBottom)) /
                    (mRenderWindowHeight + lastDyTop + lastDyBottom);
            lastDyTop = newLastDyTop;
            lastDyBottom = 2 * dy - newLastDyTop;
            if (dragDx != 0) {
                dragDx = 0;
            }
            if (dragDy != 0) {
                dragDy = 0;
            }
            left = lastDxLeft;
            right = mVideoWidth - lastDxRight;
            bottom = mVideoHeight - lastDyBottom;
            if (left < 0) {
                right -= left;
                left = 0;
            }
            if (right > mVideoWidth) {
                left -= (right - mVideoWidth);
                right = mVideoWidth;
            }
            // Vertical clamping works on newLastDyTop, which becomes the rectangle's top;
            // lastDyTop keeps the unclamped value.
            if (newLastDyTop < 0) {
                bottom -= newLastDyTop;
                newLastDyTop = 0;
            }
            if (bottom > mVideoHeight) {
                newLastDyTop -= (bottom - mVideoHeight);
                bottom = mVideoHeight;
            }
            mClipBoundRect.left = (int) left;
            mClipBoundRect.top = (int) newLastDyTop;
            mClipBoundRect.right = (int) right;
            mClipBoundRect.bottom = (int) bottom;
        } else if (updateScale == 1) {
            mClipBoundRect = null;
            lastDxLeft = 0;
            lastDxRight = 0;
            lastDyTop = 0;
            lastDyBottom = 0;
        }
        if(gestureResult != null) {
            gestureResult.dragOrScale(mClipBoundRect);
        }
    }
}
