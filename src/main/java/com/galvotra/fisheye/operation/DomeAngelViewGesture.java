/*
 * Handles gestures on the SCENE1 dome: a slide or fling spins the model about Y, and a pinch
 * scales it within bounds. If the last pinch step enlarged the model, a scene change is pending,
 * and checkSceneChange carries it out at the final lift by running the director's SCENE1-to-SCENE2
 * animation. While that animation runs, mChangingMode makes the base class ignore touches. When it
 * ends, SCENE2 becomes current with SCENE1's Y rotation and automatic travel restarts.
 */
package com.galvotra.fisheye.operation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * SCENE1 手势，双指放大后抬起切换到 SCENE2
 */
public class DomeAngelViewGesture extends AbsGesture {

    /**
     * 当手指抬起时是否需要自动转到下一个场景
     */
    private volatile boolean mNeedChangeScene =false;
    /**
     * Read only in checkSceneChange, where it restarts automatic travel after a gesture that did
     * not change scene.
     */
    private boolean autoChangeToDome2=false;
    public DomeAngelViewGesture(Director director, Context context, int width, int height) {
        super(director, context, width, height);
    }

    @Override
    protected AbsScene getScene() {
        return mDirector.getScene("SCENE1");
    }

    @Override
    protected void checkSceneChange() {
        // The mChangingMode check stops a later lift from starting a second transition while one
        // is running.
        if (mNeedChangeScene && !mChangingMode) {
            mDirector.autoMoveCancelNow(getScene().tag());
            // The flag is cleared before the animation starts, so only a new enlarging pinch can
            // request another change.
            mNeedChangeScene =false;
            ValueAnimator anim = mDirector.changeScene("SCENE1", "SCENE2");
            anim.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mChangingMode = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mChangingMode = false;
                    // The current scene is switched only if it is still SCENE1.
                    if (mDirector.getCurScene() != null) {
                        if (mDirector.getCurScene().tag().equalsIgnoreCase("SCENE1")) {
                            mDirector.setCurScene("SCENE2");
                        }
                    }
                    AbsScene sc2 = mDirector.getScene("SCENE2");
                    AbsScene sc1 = mDirector.getScene("SCENE1");
                    if (sc2 != null && sc1 != null) {
                        // SCENE1 is reset, but its Y rotation is restored and copied to SCENE2, so
                        // both scenes end with the same rotation.
                        float rotateY = sc1.getModel().rotateY;
                        sc1.reset();
                        sc1.getModel().rotateY = rotateY;
                        sc2.getModel().rotateY = rotateY;

                        if (mDirector.getCurScene() != null) {
                            mDirector.autoMove(Director.AUTO_TRAVEL_DELAY, mDirector.getCurScene().tag());
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                }
            });
            anim.start();
        }else {
            if (autoChangeToDome2){
                mDirector.autoMove(Director.AUTO_TRAVEL_DELAY ,getScene().tag());
            }
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        return super.onTouch(event);
    }

    @Override
    protected void fling(MotionEvent event) {
        float upX = MotionEventCompat.getX(event, pointerIndex1);
        float upY = MotionEventCompat.getY(event, pointerIndex1);
        float downX = flingDownX;
        float downY = flingDownY;
        mTracker.computeCurrentVelocity(1000);
        // Velocities in pixels per second, divided by 3; the larger magnitude picks the axis, and
        // a tie goes to vertical.
        int vx = (int) mTracker.getXVelocity() / 3;
        int vy = (int) (mTracker.getYVelocity() / 3f);

        boolean xF=false;
        if (Math.abs(vx)>Math.abs(vy)){
            xF=true;
        }
        // After format, any nonzero velocity is at least twice the minimum fling speed, so even a
        // slow lift produces a visible spin.
        vx = format(vx);
        vy = format(vy);

        mScroller.fling(0, 0, vx, vy, -9999, 9999, -9999, 9999);
        final float startAngleX = getScene().getModel().rotateY;
        final Timer timer = new Timer();
        final boolean vecHorizontal=xF;
        // rotation direction depends on which half of the screen the finger was lifted in
        int minus=1;
        if (xF){
            float halfY=mScreen.y/2f;
            if (upY<=halfY){
                minus=-1;
            }
        }else {
            if (upX>mScreen.x/2f){
                minus=-1;
            }
        }
        final int finalMinus = minus;
        // Ticks every 2 ms on the timer's thread; rotateY is the start angle plus the offset along
        // the dominant axis, times finalMinus. A rightward horizontal fling lifted in the lower
        // half keeps finalMinus at 1, so rotateY grows.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mScroller.computeScrollOffset()) {
                    float currentAngleX;
                    if (vecHorizontal){
                         currentAngleX = startAngleX + finalMinus * mScroller.getCurrX();
                    }else {
                         currentAngleX = startAngleX + finalMinus * mScroller.getCurrY();
                    }
                    if (getScene() != null) {
                        getScene().getModel().rotateY = currentAngleX;
                    }
                }else {
                    timer.cancel();
                }

            }
        }, 0,2);
        mTracker.recycle();
        mTracker = null;
    }

    @Override
    protected void slide(MotionEvent event) {
        int width = (int) mScreen.x;
        int height = (int) mScreen.y;
        float xRes = width / 2f;
        float yRes = height / 2f;
        float sqrt = (float) Math.sqrt(width * width + height * height);

        float startX = slideX;
        float startY = slideY;

        float moveX = MotionEventCompat.getX(event, pointerIndex1);
        float moveY = MotionEventCompat.getY(event, pointerIndex1);

        // Finger positions are taken relative to the screen centre, and the model turns opposite
        // to the change in their angle. On 1080x1920, moving from (640, 960) to (640, 1060)
        // changes the angle from 0 to 45 degrees and lowers rotateY by 45.
        PointF curVec = new PointF(moveX - xRes, moveY - yRes);
        PointF oldVec = new PointF(startX - xRes, startY - yRes);
        float arc = calculateRotation(curVec, oldVec);
        getScene().getModel().rotateY += -arc;
        this.slideX = moveX;
        this.slideY = moveY;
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
        // Growth of the finger span over the screen diagonal, times 2, is added to each scale.
        float zf = len / (float) Math.sqrt(width * width + height * height) * 2;
        ModelAction model = getScene().getModel();
        model.scaleX += zf;
        model.scaleY += zf;
        model.scaleZ += zf;
        // Each pinch step overwrites the flag, so the last step decides whether lifting changes
        // scene; an enlarging step counts even when the scale is already at its cap.
        if (zf>0){
            mNeedChangeScene=true;
        }else {
            mNeedChangeScene=false;
        }
        // The lower scale bound is 0.52, reduced by width over height on a portrait screen: on
        // 1080x1920 it is 0.52 times 0.5625, about 0.29. The upper bound is 2.
        float yRate = 1;
        if (mScreen.x<mScreen.y){
            yRate=mScreen.x/mScreen.y;
        }
        final float mMin=0.52f*yRate;
        model.scaleX=Math.max(mMin,model.scaleX);
        model.scaleY=Math.max(mMin,model.scaleY);
        model.scaleZ=Math.max(mMin,model.scaleZ);
        model.scaleX=Math.min(2,model.scaleX);
        model.scaleY=Math.min(2,model.scaleY);
        model.scaleZ=Math.min(2,model.scaleZ);
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }
}
