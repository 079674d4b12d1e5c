/*
 * Maps touches on the ball scene to model rotation and camera distance: a slide turns the model, a
 * fling keeps turning it along a decelerating scroller, and a pinch moves the eye and look-at
 * points together along Z.
 */
package com.galvotra.fisheye.operation;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 球体手势
 */
public class BallGesture extends AbsGesture {

    public BallGesture(Director director,Context context, int width, int height) {
        super(director,context, width, height);
    }

    @Override
    protected AbsScene getScene() {
        return mDirector.getScene("BallScene");
    }

    @Override
    protected void fling(MotionEvent event) {
        float upX = MotionEventCompat.getX(event, pointerIndex1);
        float upY = MotionEventCompat.getY(event, pointerIndex1);
        float downX = flingDownX;
        float downY = flingDownY;
        // Velocity in pixels per second, divided by 5; the scroller then produces offsets from 0
        // in the same units.
        mTracker.computeCurrentVelocity(1000);
        int vx = (int) mTracker.getXVelocity() / 5;
        int vy = (int) (mTracker.getYVelocity() / 5f);

        mScroller.fling(0, 0, vx, vy, -9999, 9999, -9999, 9999);
        // Rotation is read once when the fling starts; each tick sets it to this origin minus half
        // the scroller offset rather than adding to it.
        final float originX = getScene().getModel().rotateY;
        final float originY = getScene().getModel().rotateX;
        final Timer timer = new Timer();
        // Runs on the timer's own thread every 20 ms and cancels itself when the scroller
        // finishes.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mScroller.computeScrollOffset()) {
                    float x = originX - mScroller.getCurrX() / 2f;
                    float y = originY - mScroller.getCurrY() / 2f;
                    getScene().getModel().rotateY = x;
                    getScene().getModel().rotateX = y;
                }else {
                    timer.cancel();
                }
            }
        }, 0, 20);
        mTracker.recycle();
        mTracker = null;
    }

    @Override
    protected void slide(MotionEvent event) {

        float downX = slideX;
        float downY = slideY;

        float moveX = MotionEventCompat.getX(event, pointerIndex1);
        float moveY = MotionEventCompat.getY(event, pointerIndex1);

        // Horizontal travel turns the model about Y and vertical travel about X, at 200 degrees
        // per screen diagonal: a 1080x1920 screen has a diagonal of about 2203 px, so moving 100
        // px right lowers rotateY by about 9.1.
        float sqrt = (float) Math.sqrt(mScreen.x * mScreen.x + mScreen.y * mScreen.y);
        getScene().getModel().rotateY -= (moveX - downX) * 200f / sqrt;
        float tmp = getScene().getModel().rotateX;
        getScene().getModel().rotateX -=(moveY - downY) * 200f / sqrt;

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
        final float d = 3.5f;
        // Growth of the finger span over the screen diagonal, times 3.5, moves the camera:
        // spreading by 220 px on a 2203 px diagonal gives zf of about 0.35, and eyeZ and lookAtZ
        // both drop by that much.
        float zf = len / (float) Math.sqrt(width * width + height * height) * d;
        float eyeZ = getScene().getView().eyeZ;
        eyeZ -= zf;
        // Eye-to-target spacing before this step, kept when the eye is clamped.
        float space = getScene().getView().eyeZ - getScene().getView().lookAtZ;
        // eyeZ may not go below -0.5; at that bound the eye is pinned there and lookAtZ is placed
        // so the previous spacing holds.
        if (eyeZ <= 0.5f - 1) {
            eyeZ = 0.5f - 1;
            getScene().getView().eyeZ = eyeZ;
            getScene().getView().lookAtZ = eyeZ - space;
        }else {
            getScene().getView().eyeZ -= zf;
            getScene().getView().lookAtZ -= zf;
        }

        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

    @Override
    protected void checkSceneChange() {

    }
}
