/*
 * Turns raw touch events into one-finger slides, two-finger pinches and end-of-gesture flings, and
 * leaves what each does to the scene to subclasses. onTouch tracks a mode (init, slide or pinch)
 * across the event stream and records start points in shared fields. Subclasses read those fields
 * in slide, pinch and fling, then write the new positions back so that each move is measured from
 * the previous one. Every lift or cancel ends in checkSceneChange. A volatile flag that subclasses
 * set makes onTouch ignore input while a scene transition runs.
 */
package com.galvotra.fisheye.operation;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.scene.AbsScene;

public abstract class AbsGesture {

    /**
     * 初始状态
     */
    protected static int MODE_INIT = -1;
    /**
     * 滑动状态
     */
    protected static int MODE_SLIDE = 0;
    /**
     * 多指缩放
     */
    protected static int MODE_PINCH = 1;

    protected final Director mDirector;
    /**
     * View size in pixels, width in x and height in y; subclasses divide finger travel by it or by
     * its diagonal, so a gesture turns or scales the same on any screen size.
     */
    protected PointF mScreen;
    /**
     * Shared by every fling of this gesture; each fling starts at offset 0, and a new ACTION_DOWN
     * aborts one still running.
     */
    protected Scroller mScroller;

    protected int mTouchSlop;
    /**
     * Fling speed bounds in pixels per second, scaled for screen density; only format uses them
     * here.
     */
    protected int mMinVelocity;
    protected int mMaxVelocity;

    /**
     * Finger position at the previous slide step; slide implementations read it as the start of
     * the step and overwrite it with the current position.
     */
    protected float slideX;
    protected float slideY;
    /**
     * Both pointers' positions at the previous pinch step; pointer 1 is seeded at ACTION_DOWN and
     * pointer 2 at ACTION_POINTER_DOWN.
     */
    protected float pinchX1;
    protected float pinchY1;
    protected float pinchX2;
    protected float pinchY2;
    protected float flingDownX;
    protected float flingDownY;

    /**
     * Action indices captured when each pointer went down and later passed to getX/getY;
     * pointerIndex2 becomes -1 when the pinch ends.
     */
    protected int pointerIndex2;
    protected int pointerIndex1;

    protected int touchMode;
    /**
     * Obtained lazily and fed every accepted event; fling implementations recycle it and set it to
     * null, so the next touch obtains a fresh one.
     */
    protected VelocityTracker mTracker;

    protected boolean viewFocus=false;
    /**
     * Volatile because subclass animation callbacks write it while onTouch reads it; while it is
     * true, every event is dropped.
     */
    protected volatile boolean mChangingMode=false;
    /**
     * These two flags are only stored here and exposed through the accessors at the end of the
     * class.
     */
    protected boolean mCanChangeScene =true;
    protected boolean mAutoTralve=true;

    /**
     * Takes the scroller's deceleration and the density-scaled slop and fling speeds from the
     * context; the scene-change and auto-travel flags keep their defaults of true.
     */
    public AbsGesture(Director mDirector,Context context, int width, int height) {
        this.mDirector = mDirector;
        mScreen = new PointF(width, height);
        mScroller = new Scroller(context, new DecelerateInterpolator(1));
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinVelocity = config.getScaledMinimumFlingVelocity();
        mMaxVelocity = config.getScaledMaximumFlingVelocity();

    }

    public AbsGesture(Director mDirector,Context context, int width, int height,boolean canChangeScene,boolean autoTralve) {
        this.mDirector = mDirector;
        mScreen = new PointF(width, height);
        mScroller = new Scroller(context, new DecelerateInterpolator(1));
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinVelocity = config.getScaledMinimumFlingVelocity();
        mMaxVelocity = config.getScaledMaximumFlingVelocity();
        this.mCanChangeScene =canChangeScene;
        this.mAutoTralve=autoTralve;
    }

    public boolean onTouch(MotionEvent event) {
        // Events refused here are not added to the tracker and change neither the mode nor any
        // start point.
        if (!canTouch())return false;
        if (mChangingMode)return false;
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = MODE_SLIDE;
                // All three start points come from the first finger, so slide, pinch and fling
                // each measure from the same touch.
                pointerIndex1 = MotionEventCompat.getActionIndex(event);
                float x = MotionEventCompat.getX(event, pointerIndex1);
                float y = MotionEventCompat.getY(event, pointerIndex1);
                slideX = x;
                slideY = y;
                pinchX1 = x;
                pinchY1 = y;
                flingDownX = x;
                flingDownY = y;
                // A new touch stops a fling that is still moving the scene, so the finger takes
                // over from the current state.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A third finger is ignored; only the first two pointers take part in a pinch.
                if (touchMode == MODE_PINCH) {
                    return false;
                }
                touchMode = MODE_PINCH;
                pointerIndex2 = MotionEventCompat.getActionIndex(event);
                float x = MotionEventCompat.getX(event, pointerIndex2);
                float y = MotionEventCompat.getY(event, pointerIndex2);
                pinchX2 = x;
                pinchY2 = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // After a pinch ends the mode is MODE_INIT, so a remaining finger matches neither
                // branch and does not slide until a fresh ACTION_DOWN.
                if (event.getPointerCount() >= 2 && touchMode == MODE_PINCH) {
                    pinch(event);
                } else if (touchMode == MODE_SLIDE) {
                    slide(event);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // getPointerCount still includes the pointer going up, so a count of 2 means
                // one pointer remains.
                if (event.getPointerCount() == 2) {
                    touchMode = MODE_INIT;
                    pointerIndex2 = -1;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a slide ends in a fling; a pinch lifted finger by finger arrives here in
                // MODE_INIT and skips it.
                if (touchMode == MODE_SLIDE) {
                    fling(event);
                }
                // Runs on every lift or cancel, after any fling has started, whatever the mode
                // was.
                checkSceneChange();
                touchMode = MODE_INIT;
                break;
            }
        }
        return false;
    }

    protected abstract void checkSceneChange();

    /**
     * Hook that lets subclasses block touch handling; when it returns false, onTouch drops the
     * event.
     */
    protected boolean canTouch(){
        return true;
    }
    protected abstract AbsScene getScene();

    /**
     * Keeps the sign of v and clamps its magnitude between twice the minimum fling velocity and
     * the maximum, while zero stays zero. With a minimum of 50 and a maximum of 8000, -30 becomes
     * -100 and 10000 becomes 8000.
     */
    protected int format(int v) {
        if (v == 0) {
            return 0;
        }

        int sign = v / Math.abs(v);
        v = Math.abs(v);
        if (v > mMaxVelocity) {
            v = mMaxVelocity;
        }
        // The lower bound is applied last, so it wins if twice the minimum exceeds the maximum.
        if (v < 2 * mMinVelocity) {
            v = 2 * mMinVelocity;
        }
        return sign * v;
    }

    protected abstract void fling(MotionEvent event);

    protected abstract void slide(MotionEvent event);

    protected abstract void pinch(MotionEvent event);

    public int getMode() {
        return 0;
    }

    /**
     * Difference between the angles of two vectors, in degrees
     */
    protected float calculateRotation(final PointF p1, final PointF p2) {
        // The difference is not wrapped, so it ranges from -360 to 360: 10 degrees minus 350
        // degrees gives -340, not 20.
        return vectorAngle(p1) - vectorAngle(p2);
    }

    /**
     * Angle of p from the positive x axis in degrees, from 0 up to but not including 360; the axes
     * are handled separately so the division below never divides by zero, and the zero vector
     * gives 0.
     */
    protected float vectorAngle(final PointF p) {
        if (p.x == 0 && p.y == 0) {
            return 0;
        } else if (p.x == 0 && p.y > 0) {
            return 90;
        } else if (p.x == 0 && p.y < 0) {
            return 270;
        } else if (p.x > 0 && p.y == 0) {
            return 0;
        } else if (p.x < 0 && p.y == 0) {
            return 180;
        } else {
            // The reference angle r comes from atan of |y|/|x| and is turned into the full angle
            // by the signs of x and y. For (-1, 1), k is 1, r is 45 and the second-quadrant branch
            // returns 135.
            float k = Math.abs(p.y) / Math.abs(p.x);
            float r = (float) Math.toDegrees((float) Math.atan(k));
            if (p.x > 0 && p.y > 0) {
                return r;
            } else if (p.x < 0 && p.y > 0) {
                return 180 - r;
            } else if (p.x < 0 && p.y < 0) {
                return 180 + r;
            } else {
                return 360 - r;
            }
        }
    }

    public void setCanChangeScene(boolean canChangeScene) {
        mCanChangeScene = canChangeScene;
    }

    public boolean canChangeScene() {
        return mCanChangeScene;
    }

    public void setAutoTralve(boolean autoTralve) {
        mAutoTralve = autoTralve;
    }

    public boolean isAutoTralve() {
        return mAutoTralve;
    }
}
