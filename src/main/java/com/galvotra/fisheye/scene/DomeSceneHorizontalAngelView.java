/*
 * Front-facing scene in which the dome is laid flat by a −90 rotation about X, shifted down, and
 * scrolled sideways by moving the view's lookAtX. defaultScene sizes the model and the gesture
 * from the surface aspect and sets this scene's slide range. autoTravel posts messages to a
 * main-looper handler; an AUTO_TRAVEL message starts the director's horizontal scene-1-to-scene-2
 * transition. startTravelAnimator drives a java.util.Timer that bounces lookAtX between the
 * director's slide limits on the timer's own thread.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.actor.Actor;
import com.galvotra.fisheye.actor.IActor;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.operation.AbsGesture;
import com.galvotra.fisheye.operation.DomeHozizontalAngelViewGesture;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 正面场景
 */
public class DomeSceneHorizontalAngelView extends AbsScene {
    //X方向左右最大位移值
    private static final float MIN_SLIDE_X = -1.6F;
    private static final float MAX_SLIDE_X = 1.6F;
    private static final int AUTO_TRAVEL = 892;
    private static final int CANCEL_AUTO_TRAVEL = 566;
    private static final int TRAVEL_DIRECITON_LEFT = 0;
    private static final int TRAVEL_DIRECITON_RIGHT = 1;
    public static final String TAG = "DomeSceneHorizontal1";
    /**
     * Current slide range, set by setSlideXThreshold; it starts at ±4.1.
     */
    private float minSlideX = -4.1f;
    private float maxSlideX = 4.1f;
    private Timer mAutoTravelTimer;
    private boolean mIsAutoTraveling;
    /**
     * Direction of the timer's sweep; it is kept across timer restarts, so a new sweep continues
     * in the previous direction.
     */
    private int mTravelDirection = TRAVEL_DIRECITON_LEFT;
    private Handler mHandler;

    public DomeSceneHorizontalAngelView(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
        super(director, model, view, projection, gesture);
        mHandler = new MyHandler(Looper.getMainLooper());
    }

    /**
     * The range is taken from the director's screen width divided by its height: below 1.1 (square
     * or portrait) it is ±3.36, otherwise ±1.6.
     */
    public void setSlideXThreshold(float slideX) {
        if (mDirector.getScreenWidth() / mDirector.getScreenHeight() < 1.1) {
            minSlideX = -3.36f;
            maxSlideX = 3.36f;
        } else {
            minSlideX = -1.6f;
            maxSlideX = 1.6f;
        }
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public IActor actor() {
        Actor actor = new Actor();
        actor.conduct(mModel, mProjection, mView);
        return actor;
    }

    @Override
    public AbsScene clone() {
        DomeSceneHorizontalAngelView sceneHorizontal = new DomeSceneHorizontalAngelView(mDirector, mModel.clone(), mView.clone(), mProjection.clone(), mGesture);
        return sceneHorizontal;
    }

    //自动旅游
    public void autoTravel(boolean autoTravel) {
        if (autoTravel) {
            mIsAutoTraveling = true;
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(AUTO_TRAVEL,0);
            }
        } else {
            mIsAutoTraveling = false;
            if (mHandler != null) {
                mHandler.removeMessages(AUTO_TRAVEL);
                // Removes an AUTO_TRAVEL message before it runs, then posts CANCEL_AUTO_TRAVEL to
                // the same handler.
                mHandler.sendEmptyMessage(CANCEL_AUTO_TRAVEL);
            }
        }
    }

    @Override
    public boolean isAutoTraveling() {
        return mIsAutoTraveling;
    }

    @Override
    public void destory() {
        super.destory();
    }

    public static DomeSceneHorizontalAngelView defaultScene(Director director,Context context, int width, int height) {
        float sh = 1f;
        float sw = width / (float) height;
        //投影面，代表给定的2d图元在3d空间中的放置位置。
        ProjectionAction projection = new ProjectionAction(-sw, sw, -sh, sh, 1f, 1000f);
        //观察者，代表给定的观察面在3d空间中的放置位置。
        float maxSlideX =   4.1f/sw;
        ViewAction view = new ViewAction(0f,0f,0f,0f,0f , 4.1f, 0f,-1f,0f);
        //模型，代表给定的3d模型处于激活状态的位置姿态。
        ModelAction model = new ModelAction();
        float scaleAdj = 2.6f;
        // True for portrait or near-square surfaces: 1080x1920 gives 0.56 < 1.2 and uses the 1.9 ×
        // 1.2 × 1.8 scale, while 1920x1080 (1.78, with 0.56 not above 1.2) takes the else branch
        // with 2.6 × 0.9 × 2.5.
        if (width / (height * 1.0f) < 1.2 || height / (width * 1.0f) > 1.2) {
            scaleAdj = 1.9f;
            model.scaleX = scaleAdj;
            model.scaleY = 1.2f;
            model.scaleZ = 1.8f;
            model.rotateX = -90f;
            model.translateY = -3.2f;
        } else {
            model.scaleX = scaleAdj;
            model.scaleY = 0.9f;
            model.scaleZ = 2.5f;
            model.rotateX = -90f;
            model.translateY = -3.2f;
        }
        DomeHozizontalAngelViewGesture gesture = new DomeHozizontalAngelViewGesture(director, context, width, height);
        // The gesture's own slide limits are set here, separately from the scene's range set
        // below.
        gesture.setSlideXThreshold();
        gesture.setSlideYThreshold();
        DomeSceneHorizontalAngelView sceneHorizontal1 = new DomeSceneHorizontalAngelView(director, model, view, projection, gesture);
        sceneHorizontal1.setSlideXThreshold(maxSlideX);
        return sceneHorizontal1;
    }

    private void stopTravelAnimator() {
        if (mAutoTravelTimer != null) {
            mAutoTravelTimer.cancel();
        }
    }

    private void startTravelAnimator() {
        // A cancelled Timer cannot schedule again, so any running timer is cancelled and a new one
        // is created; this keeps a single sweep active.
        if (mAutoTravelTimer != null) {
            mAutoTravelTimer.cancel();
        }
        mAutoTravelTimer = new Timer();
        // Every 10 ms lookAtX moves by 0.005, i.e. 0.5 units per second. On reaching or passing
        // either director limit the direction flips, so the view bounces between getMinSlideX and
        // getMaxSlideX. The task writes the view from the Timer thread, not from the main looper.
        mAutoTravelTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                final float step = 0.005f;
                float lookAtX = getView().lookAtX;
                if (lookAtX <= mDirector.getMinSlideX()) {
                    mTravelDirection = TRAVEL_DIRECITON_RIGHT;
                }
                if (lookAtX >= mDirector.getMaxSlideX()) {
                    mTravelDirection = TRAVEL_DIRECITON_LEFT;
                }
                if (mTravelDirection == TRAVEL_DIRECITON_LEFT) {
                    lookAtX -= step;
                } else if (mTravelDirection == TRAVEL_DIRECITON_RIGHT) {
                    lookAtX += step;
                }
                getView().lookAtX = lookAtX;
            }
        }, 0, 10);
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only AUTO_TRAVEL starts the transition here, and the returned animator is started
            // without a null check.
            if (msg.what == AUTO_TRAVEL) {
                mDirector.transitDomeHorizontalScene1ToDomeHorizontalScene2().start();
            }
        }
    }
}
