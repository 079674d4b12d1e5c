/*
 * Handles touch input for "DomeSceneHorizontal2". A one-finger drag pans lookAt with a reduced
 * gain, and a fling keeps panning horizontally on a Timer driven by the inherited scroller. A
 * two-finger pinch zooms by resizing the Director's viewport around the screen centre. Pinching
 * down to the current scene's viewport scale holds the viewport at that scale and flags a switch
 * back to "DomeSceneHorizontal1". checkSceneChange performs that switch, carrying rotateY across.
 * When no switch is pending and the view is not focused, checkSceneChange instead animates lookAtY
 * back to 0 with an overshoot.
 */
package com.galvotra.fisheye.operation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.MotionEventCompat;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.Timer;
import java.util.TimerTask;

public class DomeHozizontalPartViewGesture extends AbsGesture {

    private ValueAnimator mAdjustYAnimator;
    private ValueAnimator mAdjustXAnimator;

    /**
     * True while the centring animator runs. adjustBounds will not restart over it, and onTouch
     * cancels it.
     */
    private boolean mAnimating;

    // move
    private float maxSlideX; //最大
    private float maxSlideY;
    private float minSlideX; //最小
    private float minSlideY;

    private float lookDeep;
    /**
     * A tension of 2 makes lookAtY swing slightly past 0 before settling.
     */
    TimeInterpolator  interpolator = new OvershootInterpolator(2f);
    private static final float MAX_SLIDE_X = 1.6f;
    private static final float MAX_SLIDE_Y = 0.6f;

    private static final float MIN_SLIDE_X = -1.6f;
    private static final float MIN_SLIDE_Y = -0.6f;


    private int viewMode = 0;

    // 是否要进行场景切换
    private boolean mNeedChangeScene;

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            adjustBounds();
            super.handleMessage(msg);
        }
    };

    public DomeHozizontalPartViewGesture(Director director, Context context, int width, int height) {
        super(director, context, width, height);

    }

    /**
     * Near-square screens, with a width-to-height ratio below 1.1, get a range 2.1 times wider:
     * ±3.36 instead of ±1.6.
     */
    public void setSlideXThreshold() {
        if ((mScreen.x/(mScreen.y * 1f)) < 1.1) {
            minSlideX = MIN_SLIDE_X * 2.1f;
            maxSlideX = MAX_SLIDE_X * 2.1f;
        } else {
            minSlideX = MIN_SLIDE_X;
            maxSlideX = MAX_SLIDE_X;
        }
    }
    public void setSlideYThreshold() {
        minSlideY = MIN_SLIDE_Y;
        maxSlideY = MAX_SLIDE_Y;
    }

    /**
     * Re-centring only happens when the view is not focused. While a switch is in progress, only
     * that path can run.
     */
    @Override
    protected void checkSceneChange() {
        if (!mNeedChangeScene || mChangingMode) {
            if (!viewFocus)
                adjustBounds();
            return;
        }
        // Cleared first, so each flagged pinch triggers at most one switch.
        mNeedChangeScene = false;
        mDirector.autoMoveCancelNow("DomeSceneHorizontal2");
        ValueAnimator animator = mDirector.changeScene("DomeSceneHorizontal2", "DomeSceneHorizontal1");
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mChangingMode = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mChangingMode = false;
                // The current scene is moved to Horizontal1 only while Horizontal2 is still
                // current.
                if(mDirector.getCurScene() != null && mDirector.getCurScene().tag().equalsIgnoreCase("DomeSceneHorizontal2")) {
                    mDirector.setCurScene("DomeSceneHorizontal1");
                }
                AbsScene newScene = mDirector.getScene("DomeSceneHorizontal1");
                AbsScene oldScene = mDirector.getScene("DomeSceneHorizontal2");
                if (newScene != null && oldScene != null) {
                    // reset clears the old scene, so rotateY is saved and then reapplied to both
                    // scenes to keep the rotation continuous. No auto movement is restarted on
                    // this path.
                    float fixY = oldScene.getModel().rotateY;
                    oldScene.reset();
                    oldScene.getModel().rotateY = fixY;
                    newScene.getModel().rotateY = fixY;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouch(MotionEvent event) {

        // When mAnimating is true, the animator exists, since only its listener sets the flag. Any
        // touch stops the centring animation.
        if(!mAnimating) {
            if (mAdjustYAnimator != null && mAdjustYAnimator.isRunning()) {
                mAdjustYAnimator.cancel();
            }
        } else {
            mAdjustYAnimator.cancel();
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each press toggles viewFocus. The unfocused-to-focused press also stops auto
                // movement on this scene.
                if(viewFocus) {
                    viewFocus = false;
                }
                else {
                    mDirector.autoMoveCancelNow("DomeSceneHorizontal2");
                    viewFocus = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Auto movement is requested only when the preceding press cleared focus.
                if (!viewFocus) {
                    autoTravelSelf();
                }
                break;
        }

        return super.onTouch(event);
    }

    /**
     * 边界调整
     */
    private void adjustBounds() {
        // Animates lookAtY straight from its current value to 0 over 500 ms and leaves lookAtX as
        // it is. Starting from 0.3, the overshoot takes it a little below 0 before it returns.
        if(mAnimating) return;
        final AbsScene curScene = mDirector.getCurScene();
        final float lookAtY = curScene.getView().lookAtY;
        // Start values are replaced on every call by setFloatValues below, so the values given at
        // creation matter only for the first run.
        if(mAdjustYAnimator == null) {
            mAdjustYAnimator = ValueAnimator.ofFloat(lookAtY, 0).setDuration(500);
            mAdjustYAnimator.setInterpolator(interpolator);
        }
        // Listeners are removed so that callbacks bound to an earlier call's scene stop firing.
        mAdjustYAnimator.removeAllUpdateListeners();
        mAdjustYAnimator.removeAllListeners();
        mAdjustYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // curScene was captured when the animation began, so writes keep going to that
                // scene even if the current scene changes.
                curScene.getView().lookAtY = value;
            }
        });
        mAdjustYAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAdjustYAnimator.setFloatValues(lookAtY, 0);
        mAdjustYAnimator.start();
    }

    private void autoTravelSelf() {
        // getCurScene is dereferenced without a check, so a current scene must exist here.
        if (mDirector.getCurScene().tag().equals("DomeSceneHorizontal2")) {
            mDirector.autoMove(500, "DomeSceneHorizontal2");
        }
    }


    /**
     * 快速滑动
     * @param event
     */
    @Override
    protected void fling(MotionEvent event) {
        // Takes the velocity in px per second, halves it, and passes it through format before
        // starting the scroller from 0 within ±9999. Only the X offset moves the view.
        float x = MotionEventCompat.getX(event, pointerIndex1);
        float y = MotionEventCompat.getY(event, pointerIndex1);
        float downX = flingDownX;
        float downY = flingDownY;
        mTracker.computeCurrentVelocity(1000);
        float velocityX = mTracker.getXVelocity();
        float velocityY = mTracker.getYVelocity();
        // 放缩因子
        float rate = 2f;
        velocityX /= rate;
        velocityY /= rate;

        int velX = format((int) velocityX);
        int velY = format((int) velocityY);

        mScroller.fling(0,0,velX,velY, -9999,9999, -9999,9999);
        // Captured once, because the scroller's offset is measured from its start and is added to
        // this base each tick rather than accumulated.
        final float lookAtX = getScene().getView().lookAtX;
        //Timer 线程
        final Timer timer = new Timer();
        // Every 20 ms the timer divides the scroll X by 100 and subtracts it. For example, currX
        // 250 gives start minus 2.5, then clamped. The updates run on the Timer's own thread, and
        // the timer cancels itself when the scroller finishes.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(mScroller.computeScrollOffset()){
                    float lx = mScroller.getCurrX();
                    lx /= 100f;
                    float tempLookAtX = lookAtX - lx;
                    tempLookAtX = Math.max(mDirector.getMinSlideX(), tempLookAtX);
                    tempLookAtX = Math.min(mDirector.getMaxSlideX(), tempLookAtX);
                    if(null != getScene()) {
                        getScene().getView().lookAtX = tempLookAtX;
                    }
                } else {
                    timer.cancel();
                }
            }
        },0,20);
        // The velocity has already been read, so the tracker is released and nulled. It cannot be
        // used again until it is recreated.
        mTracker.recycle();
        mTracker = null;


    }
    @Override
    protected void slide(MotionEvent event) {

        // Uses squared movement with the sign kept, then divides by 5. A 10 px move on a 1000 px
        // screen gives 100/1000/5, which is 0.02. X is always written, with no change when the
        // move is tiny, and clamped to the Director's full bounds.
        float x = MotionEventCompat.getX(event, pointerIndex1);
        float y = MotionEventCompat.getY(event, pointerIndex1);
        float startX = slideX;
        float startY = slideY;

        float width = mScreen.x;
        float height = mScreen.y;

        float moveX = x - startX;

        // 判断移动是否有效：太小
        if(Math.abs(moveX) < 0.001f) {
            moveX = 0f;
        } else {
            // moveX  平方*正负
            moveX = (float) (Math.pow(moveX, 2) * moveX / Math.abs(moveX));
        }
        float deltaX = moveX / width;
        deltaX/= 5f;
        float tempLookAtX = getScene().getView().lookAtX - deltaX;
        tempLookAtX = Math.max(mDirector.getMinSlideX(), tempLookAtX);
        tempLookAtX = Math.min(mDirector.getMaxSlideX(), tempLookAtX);

        getScene().getView().lookAtX = tempLookAtX;

        float moveY = y - startY;
        // 判断移动是否有效：太小
        if(Math.abs(moveY) < 0.001f) {
            slideX = x;
            slideY = y;
            return;
        }
        // moveY  平方*正负
        moveY = (float) (Math.pow(moveY, 2) * moveY / Math.abs(moveY));
        // Negated so that dragging down raises lookAtY, with the same one-fifth gain as X.
        float deltaY = -moveY / height;
        deltaY/= 5f;
        float tempLookAtY = getScene().getView().lookAtY + deltaY;
        tempLookAtY = Math.max(mDirector.getMinSlideY(), tempLookAtY);
        tempLookAtY = Math.min(mDirector.getMaxSlideY(), tempLookAtY);

        getScene().getView().lookAtY = tempLookAtY;

        slideX = x;
        slideY = y;
    }

    /**
     * 双指缩放,修改视口
     */
    @Override
    protected void pinch(MotionEvent ev) {
        // The target scale is the viewport width over the screen width plus the pinch delta dk,
        // capped at 4. With a 1000 px screen, a 1500 px viewport and dk of -0.1, s is 1.4.
        float x1 = MotionEventCompat.getX(ev, pointerIndex1);
        float y1 = MotionEventCompat.getY(ev, pointerIndex1);
        float x2 = MotionEventCompat.getX(ev, pointerIndex2);
        float y2 = MotionEventCompat.getY(ev, pointerIndex2);
        PointF v1 = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF v2 = new PointF(x2 - x1, y2 - y1);
        float dl = v2.length() - v1.length();
        int viewWidth = (int) mScreen.x;
        int viewHeight = (int) mScreen.y;
        float max = (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
        float dk = dl / max;
        dk *= 2;

        float s = Math.min(4, (mDirector.getViewPort().viewPortWidth / mScreen.x) + dk);


            // The flag is recomputed on every event, so spreading again before release clears a
            // pending switch. At or below the scene's scale, the viewport is held at that scale
            // instead of s.
            if(s <= mDirector.getCurScene().getViewPortScale()) {
                mNeedChangeScene = true;
                int W = (int) (mScreen.x * mDirector.getCurScene().getViewPortScale());
                int H = (int) (mScreen.y * mDirector.getCurScene().getViewPortScale() );

                // The cast applies before halving, and the result is negated to centre the
                // viewport. W = 1400 on a 1000 px screen gives -200.
                int newX = (int) (W-mScreen.x)/2;
                newX *= -1;
                int newY = (int) (H-mScreen.y)/2;
                newY *= -1;
                mDirector.getViewPort().viewPortX = newX;
                mDirector.getViewPort().viewPortY = newY;
                mDirector.getViewPort().viewPortWidth = W;
                mDirector.getViewPort().viewPortHeight = H;
            } else {
                mNeedChangeScene = false;
                int W = (int) (mScreen.x * s);
                int H = (int) (mScreen.y * s);
                int newX = (int) (W-mScreen.x)/2;
                newX *= -1;
                int newY = (int) (H-mScreen.y)/2;
                newY *= -1;
                mDirector.getViewPort().viewPortX = newX;
                mDirector.getViewPort().viewPortY = newY;
                mDirector.getViewPort().viewPortWidth = W;
                mDirector.getViewPort().viewPortHeight = H;
            }
        

        // Becomes the baseline that the next pinch event is measured against.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

    @Override
    protected AbsScene getScene() {
        return mDirector.getScene("DomeSceneHorizontal2");
    }


    /**
     * viewMode is never changed in this class, so the mode is always 0.
     */
    @Override
    public int getMode(){
        return viewMode;
    }

}
