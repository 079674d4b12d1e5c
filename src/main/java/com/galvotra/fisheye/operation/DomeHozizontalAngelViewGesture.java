/*
 * Handles touch input for the scene tagged "DomeSceneHorizontal1". One-finger drags pan the view's
 * lookAtX and lookAtY, and a spreading two-finger pinch marks a pending switch to
 * "DomeSceneHorizontal2". slide and pinch store the last pointer positions in inherited fields, so
 * each call works on the change since the previous event. checkSceneChange either runs the pending
 * switch through the Director's changeScene animator or, when none is pending, springs the view
 * back to centre with an overshoot animation. mChangingMode blocks new pinches and checks while a
 * switch runs, and mAnimating keeps a centring animation from being restarted over itself.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import androidx.core.view.MotionEventCompat;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

public class DomeHozizontalAngelViewGesture extends AbsGesture {

    /**
     * Also the tag getScene looks up, so it must equal the tag this scene is registered under in
     * the Director.
     */
    private static final String TAG = "DomeSceneHorizontal1";

    private ValueAnimator mAdjustYAnimator;
    private ValueAnimator mAdjustXAnimator;

    /**
     * True from start to end of the centring animator. Cancelling clears it too, because
     * ValueAnimator reports end after cancel.
     */
    private boolean mAnimating;

    // move
    private float maxSlideX; //最大
    private float maxSlideY;
    private float minSlideX; //最小
    private float minSlideY;

    private float lookDeep;
    /**
     * A tension of 2 makes the centring animation pass its target and come back, giving the
     * bounce.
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

    public DomeHozizontalAngelViewGesture(Director director, Context context, int width, int height) {
        super(director, context, width, height);
    }
    /**
     * Widens the X range for near-square screens. For 1080x1080 the ratio is 1.0, which is below
     * 1.1, so the range is ±3.36. For 1920x1080 the ratio is about 1.78, so the range stays ±1.6.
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
     * With no switch pending, this only re-centres the view. Otherwise it runs at most one switch
     * per flagged pinch.
     */
    @Override
    protected void checkSceneChange() {
        if (mChangingMode) return;
        if (!mNeedChangeScene) {
            adjustBounds();
            return;
        }
        // Cleared before the animator starts, so checks made during the transition do not launch a
        // second switch.
        mNeedChangeScene = false;
        mDirector.autoMoveCancelNow(getScene().tag());
        Log.d("pinch","changeSceneToScene2");
        ValueAnimator animator = mDirector.changeScene("DomeSceneHorizontal1","DomeSceneHorizontal2");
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
                // The current scene is moved to Horizontal2 only while it is still Horizontal1. A
                // scene made current by other code is left in place.
                if(mDirector.getCurScene() != null && mDirector.getCurScene().tag().equalsIgnoreCase("DomeSceneHorizontal1")) {
                    mDirector.setCurScene("DomeSceneHorizontal2");
                }
                AbsScene newScene = mDirector.getScene("DomeSceneHorizontal2");
                AbsScene oldScene = mDirector.getScene("DomeSceneHorizontal1");
                if (newScene != null && oldScene != null) {
                    // reset clears the old scene's state, so rotateY is saved first. It is then
                    // written to both scenes, keeping the dome's rotation the same across the
                    // switch.
                    float fixY = oldScene.getModel().rotateY;
                    oldScene.reset();
                    oldScene.getModel().rotateY = fixY;
                    newScene.getModel().rotateY = fixY;

                    if(mDirector.getCurScene() != null) {
                        // Auto movement stopped before the switch is restarted on whichever scene
                        // is now current.
                        mDirector.autoMove(Director.AUTO_TRAVEL_DELAY,mDirector.getCurScene().tag());
                    }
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

        // Any running centring animation is cancelled so the finger takes over lookAt at once.
        // When mAnimating is true, the animator must exist, because only its listener sets the
        // flag.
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
                // Each press toggles viewFocus. The first press stops auto movement and sets
                // focus, and the next press clears it. Release then calls autoTravelSelf only when
                // focus is off.
                if(viewFocus) {
                    viewFocus = false;
                }
                else {
                    mDirector.autoMoveCancelNow("DomeSceneHorizontal1");
                    viewFocus = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!viewFocus) {
                    autoTravelSelf();
                }
                break;
        }
        return super.onTouch(event);
    }

    /**
     * 视角调整回中心，增加弹跳效果。
     */
    private void adjustBounds() {
        // Captures the current lookAt and animates a fraction from 0 to 1 over 600 ms, moving both
        // axes toward 0. For example, with startLookAtY 0.4, a value of 0.5 gives 0.2, and an
        // overshoot value of 1.1 gives -0.04.
        if(mAnimating) return;
        final AbsScene curScene = mDirector.getCurScene();
        final float startLookAtY = curScene.getView().lookAtY;
        final float startLookAtX = curScene.getView().lookAtX;
        // The animator is created once and reused. Old listeners are removed so that closures
        // holding earlier start values stop writing to the view.
        if(mAdjustYAnimator == null) {
            mAdjustYAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(600);
            mAdjustYAnimator.setInterpolator(interpolator);
        }
        mAdjustYAnimator.removeAllUpdateListeners();
        mAdjustYAnimator.removeAllListeners();
        mAdjustYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                curScene.getView().lookAtY = startLookAtY - value * (startLookAtY - 0);
                curScene.getView().lookAtX = startLookAtX - value * (startLookAtX - 0);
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
        mAdjustYAnimator.setFloatValues(0,1f);
        mAdjustYAnimator.start();
    }

    private void autoTravelSelf() {
    }

    @Override
    protected void fling(MotionEvent event) {

    }

    /**
     * 滑动,修改view参数
     */
    @Override
    protected void slide(MotionEvent event) {
        // Drag distance is squared with its sign kept, so slow drags barely pan. For a 10 px move
        // on a 1000 px screen, 100/1000 takes 0.1 off lookAtX. A 2 px move takes only 0.004.
        float x = MotionEventCompat.getX(event, pointerIndex1);
        float y = MotionEventCompat.getY(event, pointerIndex1);
        float startX = slideX;
        float startY = slideY;

        float width = mScreen.x;
        float height = mScreen.y;

        float moveX = x - startX;
        // 判断移动是否有效：太小
        if(Math.abs(moveX) >= 0.001f) {
            // moveX  平方*正负
            moveX = (float) (Math.pow(moveX, 2) * moveX / Math.abs(moveX));
            float deltaX = moveX / width;
            float tempLookAtX = getScene().getView().lookAtX - deltaX;
            // X is clamped to one fifth of the Director's slide bounds.
            tempLookAtX = Math.max(mDirector.getMinSlideX()/5f, tempLookAtX);
            tempLookAtX = Math.min(mDirector.getMaxSlideX()/5f, tempLookAtX);
            getScene().getView().lookAtX = tempLookAtX;
        }


        float moveY = y - startY;
        // 判断移动是否有效：太小
        if(Math.abs(moveY) < 0.001f) {
            slideX = x;
            slideY = y;
            return;
        }
        // moveY  平方*正负
        moveY = (float) (Math.pow(moveY, 2) * moveY / Math.abs(moveY));
        // Negated so that dragging down raises lookAtY. Y is clamped to the Director's full
        // bounds, not one fifth of them.
        float deltaY = -moveY / height;
        float tempLookAtY = getScene().getView().lookAtY + deltaY;
        tempLookAtY = Math.max(mDirector.getMinSlideY(), tempLookAtY);
        tempLookAtY = Math.min(mDirector.getMaxSlideY(), tempLookAtY);
        getScene().getView().lookAtY = tempLookAtY;

        slideX = x;
        slideY = y;
    }

    /**
     * 双指放大,触发场景切换
     */
    @Override
    protected void pinch(MotionEvent ev) {
        // The change in finger spread since the last event is divided by the screen diagonal and
        // doubled. On 1920x1080 the diagonal is about 2203, so spreading 110 px gives dk of about
        // 0.1. Any dk above 0 flags the switch that checkSceneChange acts on.
        if (mChangingMode) return;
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
        if(dk > 0) {
            mNeedChangeScene = true;
        }


        // Becomes the baseline that the next pinch event is measured against.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }

    @Override
    protected AbsScene getScene() {
        return mDirector.getScene(TAG);
    }

    /**
     * viewMode is never changed in this class, so the mode is always 0.
     */
    @Override
    public int getMode(){
        return viewMode;
    }


}
