/*
 * Edits the pose of SCENE2's model in place. slide, pinch, fling and checkSceneChange override
 * AbsGesture's handlers. pinch raises mNeedChangeScene, and checkSceneChange reads and clears it.
 * mChangingMode stays true while a scene transition animates and blocks starting another. A new
 * first finger stops the director's automatic movement for the scene. A check that does not start
 * a transition restarts auto travel when it is enabled.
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
 * Touch handling of the part view of a ceiling dome (SCENE2): a horizontal slide turns the dome,
 * a vertical slide tilts it within limits, pinching zooms, and pinching in far enough goes back to
 * the whole-lens view (SCENE1) when scene changes are allowed.
 */
public class DomePartViewGesture extends AbsGesture {
    /**
     * rotateX is held between -160 and -100 degrees, so vertical slides can tilt the dome through
     * at most 60 degrees in total.
     */
    private static final float MIN_ROTATE_X = -160f;
    private static final float MAX_ROTATE_X = -100f;
    /**
     * Upper bound of the uniform scale; pinch works out the lower bound from the screen shape.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Every checkSceneChange clears it, so a request only lasts until the next check.
     */
    private volatile boolean mNeedChangeScene = false;

    public DomePartViewGesture(Director director, Context context, int width, int height,
                               boolean canChangeScene, boolean autoTravel) {
        super(director, context, width, height, canChangeScene, autoTravel);
    }

    @Override
    protected AbsScene getScene() {
        return mDirector.getScene("SCENE2");
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Only ACTION_DOWN, the first finger, cancels automatic movement; extra pointers and moves
        // leave it running.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN && getScene() != null) {
            mDirector.autoMoveCancelNow(getScene().tag());
        }
        return super.onTouch(event);
    }

    @Override
    protected void checkSceneChange() {
        // A transition starts only when pinch asked for one, scene changes are allowed, and no
        // transition is already running.
        if (mNeedChangeScene && mCanChangeScene && !mChangingMode) {
            mNeedChangeScene = false;
            ValueAnimator anim = mDirector.transitScene2ToScene1();
            // If the director returns no animator, control falls through to clearing the request
            // and restarting auto travel.
            if (anim != null) {
                anim.addListener(new SimpleAnimatorListener() {
                    // mChangingMode tracks the animation, blocking a second transition until this
                    // one ends or is cancelled.
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mChangingMode = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mChangingMode = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mChangingMode = false;
                    }
                });
                anim.start();
                // Returning here skips restarting auto travel while the scene is switching.
                return;
            }
        }
        mNeedChangeScene = false;
        // Auto travel restarts after Director.AUTO_TRAVEL_DELAY, and only when it is enabled and
        // the scene exists.
        if (mAutoTralve && getScene() != null) {
            mDirector.autoMove(Director.AUTO_TRAVEL_DELAY, getScene().tag());
        }
    }

    @Override
    protected void fling(MotionEvent event) {
        if (mTracker == null) {
            return;
        }
        // Velocity in pixels per second. A third of the horizontal velocity, passed through
        // format, starts a horizontal-only fling bounded at ±9999 pixels.
        mTracker.computeCurrentVelocity(1000);
        int vx = format((int) (mTracker.getXVelocity() / 3));
        mScroller.fling(0, 0, vx, 0, -9999, 9999, 0, 0);
        final AbsScene scene = getScene();
        if (scene != null) {
            // The angle is read once at release, and each tick sets rotateY from that start plus
            // the scroller's offset instead of adding to the current value.
            final float startAngle = scene.getModel().rotateY;
            // Dividing by the screen diagonal maps a scroll across the whole diagonal to 90
            // degrees. On a 1080x1920 screen the diagonal is about 2203 px, so 1101 px of scroll
            // turns about 45 degrees.
            final float sqrt = (float) Math.sqrt(mScreen.x * mScreen.x + mScreen.y * mScreen.y);
            final Timer timer = new Timer();
            // The timer thread samples the scroller every 2 ms and writes rotateY off the UI
            // thread. It cancels itself once computeScrollOffset reports the fling finished.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (mScroller.computeScrollOffset()) {
                        // A rightward fling gives a positive offset, which lowers rotateY, the
                        // same sign slide uses.
                        scene.getModel().rotateY = startAngle - mScroller.getCurrX() * 90f / sqrt;
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 2);
        }
        // The tracker is released here, so a later fling returns at the top until a tracker is set
        // again.
        mTracker.recycle();
        mTracker = null;
    }

    @Override
    protected void slide(MotionEvent event) {
        AbsScene scene = getScene();
        if (scene == null) {
            return;
        }
        float moveX = MotionEventCompat.getX(event, pointerIndex1);
        float moveY = MotionEventCompat.getY(event, pointerIndex1);
        float sqrt = (float) Math.sqrt(mScreen.x * mScreen.x + mScreen.y * mScreen.y);
        ModelAction model = scene.getModel();
        // Both angles move by the finger's change since the last event, at 90 degrees per screen
        // diagonal. Moving right lowers rotateY, and moving down raises rotateX.
        model.rotateY -= (moveX - slideX) * 90f / sqrt;
        model.rotateX += (moveY - slideY) * 90f / sqrt;
        // The clamp comes after adding, so a tilt past a limit stops at the limit: rotateX -105
        // plus 10 gives -95, which is clamped to -100.
        model.rotateX = Math.max(MIN_ROTATE_X, Math.min(MAX_ROTATE_X, model.rotateX));
        // Storing the current point makes the next event's movement relative to this one.
        slideX = moveX;
        slideY = moveY;
    }

    @Override
    protected void pinch(MotionEvent event) {
        AbsScene scene = getScene();
        if (scene == null) {
            return;
        }
        float x1 = MotionEventCompat.getX(event, pointerIndex1);
        float y1 = MotionEventCompat.getY(event, pointerIndex1);
        float x2 = MotionEventCompat.getX(event, pointerIndex2);
        float y2 = MotionEventCompat.getY(event, pointerIndex2);
        PointF oldVector = new PointF(pinchX2 - pinchX1, pinchY2 - pinchY1);
        PointF newVector = new PointF(x2 - x1, y2 - y1);
        // The change in finger distance, divided by the screen diagonal and doubled. Spreading the
        // fingers 220 px further apart on a 2203 px diagonal adds about 0.2 to the scale.
        float zf = (newVector.length() - oldVector.length())
                / (float) Math.sqrt(mScreen.x * mScreen.x + mScreen.y * mScreen.y) * 2;
        ModelAction model = scene.getModel();
        // When mScreen.x is less than mScreen.y the floor is 2; otherwise the floor is mScreen.x /
        // mScreen.y.
        float minScale = mScreen.x < mScreen.y ? 2f : mScreen.x / mScreen.y;
        float scale = Math.max(minScale, Math.min(MAX_SCALE, model.scaleX + zf));
        // pinching in while already at the smallest size asks for the whole-lens view
        mNeedChangeScene = zf < 0 && model.scaleX <= minScale;
        // All three axes get the same clamped value, so the dome scales uniformly.
        model.scaleX = scale;
        model.scaleY = scale;
        model.scaleZ = scale;
        // Remembering both points makes the next pinch step relative to this event.
        pinchX1 = x1;
        pinchY1 = y1;
        pinchX2 = x2;
        pinchY2 = y2;
    }
}
