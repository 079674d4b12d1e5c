/*
 * Partial dome view whose model can spin about Y. defaultScene takes the starting rotations and
 * the gesture's scene-change and auto-travel flags from the caller, and scales the model from the
 * surface aspect. autoTravel runs a java.util.Timer directly, with no handler, and destory cancels
 * it.
 */
package com.galvotra.fisheye.scene;

import android.content.Context;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.actor.Actor;
import com.galvotra.fisheye.actor.IActor;
import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.operation.AbsGesture;
import com.galvotra.fisheye.operation.DomePartViewGesture;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 场景
 */
public class DomeScenePartView extends AbsScene {
    public static final String TAG = "SCENE2";
    Timer timer = new Timer();
    private boolean mIsAutoTraveling;

    public DomeScenePartView(Director director,ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
        super(director,model, view, projection, gesture);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public IActor actor() {
        IActor actor = new Actor();
        actor.conduct(mModel,  mProjection, mView);
        return actor;
    }

    @Override
    public DomeScenePartView clone() {
        DomeScenePartView scene = new DomeScenePartView(mDirector,mModel.clone(),mView.clone(),mProjection.clone(),mGesture);
        return scene;
    }

    public float mDefaultRotationX = -132;
    public float mDefaultRotationY = 0;
    public float mDefaultRotationZ = 0;
    public void autoTravel(boolean autoTravel) {
        autoTravel(autoTravel, 0);
    }
    /**
     * A negative delay becomes 0. A start request is ignored while the scene is already traveling,
     * so repeated true calls do not restart the spin. The old timer is cancelled and replaced
     * because a cancelled Timer cannot schedule again.
     */
    public void autoTravel(boolean autoTravel, long delay) {
        if (delay < 0) {
            delay = 0;
        }
        if (autoTravel && !mIsAutoTraveling) {
            mIsAutoTraveling = true;
            timer.cancel();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread every 10 ms, lowering rotateY by 0.05 per tick,
                    // which is 5 per second.
                    getModel().rotateY -= 0.05F;
                }
            }, delay, 10);
        } else if (!autoTravel) {
            mIsAutoTraveling = false;
            // Stopping always cancels the timer, even when the scene is not traveling; the next
            // start creates a new timer.
            timer.cancel();
        }
    }

    @Override
    public boolean isAutoTraveling() {
        return mIsAutoTraveling;
    }

    @Override
    public void destory() {
        super.destory();
        if (timer != null) {
            timer.cancel();
        }
    }

    public static DomeScenePartView defaultScene(Director director, Context context, int width, int height, float rotateX, float rotateY, float rotateZ, boolean canChangeScene, boolean autoTravel)
    {
        float sh = 1f;
        float sw = width / (float)height;
        //投影面，代表给定的2d图元在3d空间中的放置位置。
        ProjectionAction projection = new ProjectionAction(-sw, sw, -sh, sh, 1f, 1000f);
        //观察者，代表给定的观察面在3d空间中的放置位置。
        float lookAtZ =   4.1f;
        ViewAction view = new ViewAction(0f,0f,0f,0f,0f , lookAtZ, 0f,-1f,0f);
        //模型，代表给定的3d模型处于激活状态的位置姿态。
        ModelAction model = new ModelAction();
        // Portrait gets a scale of 2, otherwise width/height, e.g. 1.78 for 1920x1080.
        float scaleAdj = width < height ? 2f : sw;
        model.scaleX = scaleAdj;
        model.scaleY = scaleAdj;
        model.scaleZ = scaleAdj;
        model.rotateX = rotateX;
        model.rotateY = rotateY;
        model.rotateZ = rotateZ;
        DomePartViewGesture gesture = new DomePartViewGesture(director , context, width, height,canChangeScene,autoTravel);
        DomeScenePartView scenePart = new DomeScenePartView(director , model,view,projection,gesture);
        return scenePart;
    }
}
