/*
 * Maps touches on the cylinder scene to the model: a horizontal slide or fling spins it about Y,
 * and a pinch scales all three axes by the same amount. Vertical finger movement never changes the
 * model.
 */
package com.galvotra.fisheye.operation;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class CylinderGesture extends AbsGesture {
    public CylinderGesture(Director director, Context context, int width, int height) {
        super(director, context, width, height);
    }

    @Override
    protected AbsScene getScene() {
        return mDirector.getScene("CylinderScene");
    }

    @Override
    protected void fling(MotionEvent event) {
        float upX = MotionEventCompat.getX(event, pointerIndex1);
        float upY = MotionEventCompat.getY(event, pointerIndex1);
        float downX = flingDownX;
        float downY = flingDownY;
        mTracker.computeCurrentVelocity(1000);
        // Only the horizontal velocity is used, in pixels per second divided by 5.
        int vx = (int) mTracker.getXVelocity();
        mTracker.getYVelocity();
        vx /= 5;

        mScroller.fling(0, 0, vx, 0, -9999, 9999, -9999, 9999);
        // Each 10 ms tick on the timer's thread sets rotateY to the start angle plus the scroller
        // offset, one degree per pixel of offset, and the timer cancels itself once the scroller
        // finishes.
        final float startAngle = getScene().getModel().rotateY;
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mScroller.computeScrollOffset()) {
                    float currentAngle = startAngle + mScroller.getCurrX() * 1;
                    getScene().getModel().rotateY = currentAngle;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 10);

        mTracker.recycle();
        mTracker = null;
    }

    @Override
    protected void slide(MotionEvent event) {
        int width = (int) mScreen.x;
        int height = (int) mScreen.y;
        float sqrt = (float) Math.sqrt(width * width + height * height);
        float startX = slideX;
        float startY = slideY;
        float moveX = MotionEventCompat.getX(event, pointerIndex1);
        float moveY = MotionEventCompat.getY(event, pointerIndex1);
        // Dragging across the full screen width makes one full turn: with a width of 1080, 270 px
        // gives 90 degrees.
        getScene().getModel().rotateY += (moveX - startX) * 360f / width;
        slideX = moveX;
        slideY = moveY;
    }

    @Override
    protected void pinch(MotionEvent event) {
        float x1 = MotionEventCompat.getX(event, pointerIndex1);
        float y1 = MotionEventCompat.getY(event, pointerIndex1);
        float x2 = MotionEventCompat.getX(event, pointerIndex2);
        float y2 = MotionEventCompat.getY(event, pointerIndex2);

        PointF oldVector = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF newVector = new PointF(x2 - x1, y2 - y1);
        float len = newVector.length() - oldVector.length();
        int width = (int) mScreen.x;
        int height = (int) mScreen.y;
        // Pinch growth over the screen diagonal, times 2, is added to each scale; a step that
        // would bring any scale to zero or below is skipped.
        float zf = len / (float) Math.sqrt(width * width + height * height) * 2;
        if (getScene().getModel().scaleX + zf <= 0 || getScene().getModel().scaleY + zf <= 0
                || getScene().getModel().scaleZ + zf <= 0) {
            zf = 0;
        }
        // Widening the span by 110 px on a 2203 px diagonal gives zf of about 0.1, so each scale
        // grows by 0.1.
        getScene().getModel().scaleX += zf;
        getScene().getModel().scaleY += zf;
        getScene().getModel().scaleZ += zf;
        // Storing the current points makes the next step measure only the further change.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
        Logger.i("cylinder : " + getScene().getModel().scaleX);
    }

    /**
     * Velocities pass through unchanged instead of being clamped to the base fling limits.
     */
    @Override
    protected int format(int v) {
        return v;
    }

    @Override
    protected void checkSceneChange() {

    }
}
