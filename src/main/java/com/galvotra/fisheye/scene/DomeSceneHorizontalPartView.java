/*
 * Close-up of the flattened dome, panned sideways by changing the view's lookAtX. defaultScene
 * scales the model from the surface aspect and sets the scene's slide range. autoTravel posts
 * AUTO_TRAVEL or CANCEL_AUTO_TRAVEL to a main-looper handler, which starts or stops a
 * java.util.Timer that sweeps lookAtX between the director's limits. destory also stops that
 * timer. getViewPortScale reports a render surface larger than the base scene's.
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
import com.galvotra.fisheye.operation.DomeHozizontalPartViewGesture;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 正面场景
 */
public class DomeSceneHorizontalPartView extends AbsScene {
    private static final int AUTO_TRAVEL = 892;
    private static final int CANCEL_AUTO_TRAVEL = 566;
    private static final int TRAVEL_DIRECITON_LEFT = 0;
    private static final int TRAVEL_DIRECITON_RIGHT = 1;
    public static final String TAG = "DomeSceneHorizontal2";
    private Timer mAutoTravelTimer;
    //X方向左右最大位移值
    private static final float MIN_SLIDE_X = -1.6F;
    private static final float MAX_SLIDE_X = 1.6F;
    private float minSlideX = -4.1f;
    private float maxSlideX = 4.1f;
    private boolean mIsAutoTraveling;
    private int mTravelDirection = TRAVEL_DIRECITON_LEFT;
    private Handler mHandler;
    public DomeSceneHorizontalPartView(Director director,ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
        super(director,model, view, projection, gesture);
        // Base viewport scale; getViewPortScale in this class returns its own aspect-based value
        // instead of this field.
        defaultScale = 1.8f;
        mHandler = new MyHandler(Looper.getMainLooper());
    }

    /**
     * Below a screen width/height ratio of 1.1 the range is ±3.36, otherwise ±1.6.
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
        actor.conduct(mModel,mProjection, mView);
        return actor;
    }

    @Override
    public AbsScene clone() {
        DomeSceneHorizontalPartView sceneHorizontal = new DomeSceneHorizontalPartView(mDirector,mModel.clone(),mView.clone(),mProjection.clone(),mGesture);
        return sceneHorizontal;
    }

    //自动旅游
    public void autoTravel(boolean autoTravel) {
        if (autoTravel) {
            mIsAutoTraveling = true;
            if (mHandler != null) {
                // Posting the message, even with zero delay, makes startTravelAnimator run on the
                // main looper, so timer creation and cancellation both happen on one thread.
                mHandler.sendEmptyMessageDelayed(AUTO_TRAVEL,0);
            }
        } else {
            mIsAutoTraveling = false;
            if (mHandler != null) {
                mHandler.removeMessages(AUTO_TRAVEL);
                // Drops a start that is still queued and then queues the stop, so a start followed
                // immediately by a stop leaves no timer running.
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
        // Cancels the sweep timer so it stops writing to the view once the scene is torn down.
        stopTravelAnimator();
    }

    public static DomeSceneHorizontalPartView defaultScene(Director director, Context context, int width, int height)
    {
        float sh = 1f;
        float sw = width / (float)height;
        //投影面，代表给定的2d图元在3d空间中的放置位置。
        ProjectionAction projection = new ProjectionAction(-sw, sw, -sh, sh, 1f, 1000f);
        //观察者，代表给定的观察面在3d空间中的放置位置。
        float maxSlideX =   4.1f/sw;
        ViewAction view = new ViewAction(0f,0f,0f,0f,0f , 4.1f, 0f,-1f,0f);
        //模型，代表给定的3d模型处于激活状态的位置姿态。
        ModelAction model = new ModelAction();
        // Portrait uses a fixed scale of 2; otherwise the aspect itself, e.g. 1920x1080 gives 1.78
        // on every axis.
        float scaleAdj = width < height ? 2f : sw;
        model.scaleX = scaleAdj;
        model.scaleY = scaleAdj;
        model.scaleZ = scaleAdj;
        model.rotateX = -90f;
        model.translateY = 0f;
        DomeHozizontalPartViewGesture gesture = new DomeHozizontalPartViewGesture(director,context, width, height);
        gesture.setSlideXThreshold();
        gesture.setSlideYThreshold();
        DomeSceneHorizontalPartView sceneHorizontal = new DomeSceneHorizontalPartView(director,model,view,projection,gesture);
        sceneHorizontal.setSlideXThreshold(maxSlideX);
        return sceneHorizontal;
    }

    private void stopTravelAnimator() {
        if (mAutoTravelTimer != null) {
            mAutoTravelTimer.cancel();
        }
    }

    private void startTravelAnimator() {
        if (mAutoTravelTimer != null) {
            mAutoTravelTimer.cancel();
        }
        mAutoTravelTimer = new Timer();
        // Every 10 ms lookAtX moves by 0.003, i.e. 0.3 units per second. The direction flips at
        // the director's min and max slide X and carries over between restarts. The task runs on
        // the Timer thread.
        mAutoTravelTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                final float step = 0.003f;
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

    @Override
    public float getViewPortScale() {
        // Returns 1.8 when the width-to-height ratio exceeds 1.2, as 1920x1080 does at 1.78, or
        // when height over width exceeds 1.2; a square 1000x1000 screen gives 1.1.
        if (mDirector.getScreenWidth() / (mDirector.getScreenHeight() * 1.0f) > 1.2 || mDirector.getScreenHeight() / mDirector.getScreenWidth() * 1.0f > 1.2) {
            return 1.8f;
        } else {
            return 1.1f;
        }
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than the two travel messages are ignored.
            switch (msg.what) {
                case AUTO_TRAVEL:
                    startTravelAnimator();
                    break;
                case CANCEL_AUTO_TRAVEL:
                    stopTravelAnimator();
                    break;
            }
        }
    }
}
