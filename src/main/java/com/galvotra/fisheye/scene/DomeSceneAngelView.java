/*
 * Scene showing the whole dome from a fixed camera, scaled down so that it fits the screen.
 * defaultScene builds its projection, view, model and DomeAngelViewGesture from the surface size.
 * Turning auto-travel on posts a message to a main-looper handler, which asks the director for the
 * scene-1-to-scene-2 transition animator and starts it. Turning it off only removes a message that
 * has not yet been handled. The isAutoTraveling flag records only the last request.
 */
package com.galvotra.fisheye.scene;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import com.galvotra.fisheye.operation.DomeAngelViewGesture;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.Timer;

/**
 * 场景
 */
public class DomeSceneAngelView extends AbsScene {
    public static final String TAG = "SCENE1";
    private static final int AUTO_TRAVEL = 123;
    private Handler mHandler;
    private boolean mIsAutoTraveling;
    private ValueAnimator mTravelAnimator;
    private DomeSceneAngelView restScene;
    private Timer mTimer = new Timer();

    public DomeSceneAngelView(Director director, ModelAction model, ViewAction view, ProjectionAction projection, AbsGesture gesture) {
        super(director, model, view, projection, gesture);
        mIsAutoTraveling = false;
        // Handler on the main looper, so transition animators start on the UI thread even when
        // autoTravel is called from another thread.
        mHandler = new MyHandler(Looper.getMainLooper());
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public IActor actor() {
        IActor actor = new Actor();
        actor.conduct(mModel, mProjection, mView);
        return actor;
    }

    @Override
    public DomeSceneAngelView clone() {
        DomeSceneAngelView scene = new DomeSceneAngelView(mDirector, mModel.clone(), mView.clone(), mProjection.clone(), mGesture);
        return scene;
    }

    //自动旅游
    public void autoTravel(boolean autoTravel) {
        if (autoTravel) {
            mIsAutoTraveling = true;
            if (mHandler != null) {
                // A zero delay still defers the transition to a later main-looper pass instead of
                // running it inside this call.
                mHandler.sendEmptyMessageDelayed(AUTO_TRAVEL, 0);
            }
        } else {
            mIsAutoTraveling = false;
            if (mHandler != null) {
                // Only drops a message that has not been handled yet; an animator that has already
                // started keeps running.
                mHandler.removeMessages(AUTO_TRAVEL);
            }
        }
    }

    /**
     * 切换场景
     */
    private void changeScene1ToScene2() {
        // The director supplies the transition animator; setCurScene is only called in
        // onAnimationEnd, so the part view becomes current only after the animation finishes.
        ValueAnimator animator = mDirector.changeScene(tag(), DomeScenePartView.TAG);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mDirector.setCurScene(DomeScenePartView.TAG);
            }
        });
        animator.start();
    }

    @Override
    public boolean isAutoTraveling() {
        return mIsAutoTraveling;
    }

    @Override
    public void destory() {
        super.destory();
    }

    public static DomeSceneAngelView defaultScene(Director director, Context context, int width, int height) {
        float sh = 1f;
        // Width-to-height ratio; the projection spans ±sw horizontally and ±1 vertically, e.g. a
        // 1920x1080 surface gives ±1.78 by ±1.
        float sw = width / (float) height;
        //投影面，代表给定的2d图元在3d空间中的放置位置。
        ProjectionAction projection = new ProjectionAction(-sw, sw, -sh, sh, 1f, 1000f);
        //观察者，代表给定的观察面在3d空间中的放置位置。
        ViewAction view = new ViewAction(0f, 1f, 0f, 0f, 0f, 0f, 0f, 0f, -1f);
        //模型，代表给定的3d模型处于激活状态的位置姿态。
        ModelAction model = new ModelAction();
        float defalutScale = 0.52f;
        float scaleAdj = 1f;
        //为了保证全景面占满全屏，且保留图像中最合理的区域，通过宽度来设置
        if (width < height) {
            scaleAdj = width / (float) height;
        }
        scaleAdj = defalutScale * scaleAdj;
        model.scaleX = scaleAdj;
        model.scaleY = scaleAdj;
        model.scaleZ = scaleAdj;
        DomeAngelViewGesture gesture = new DomeAngelViewGesture(director, context, width, height);
        DomeSceneAngelView sceneAngelView = new DomeSceneAngelView(director, model, view, projection, gesture);
        return sceneAngelView;
    }

    private class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message code reaches this point; a null animator from the director is skipped.
            super.handleMessage(msg);
            ValueAnimator animator = mDirector.transitDomeScene1ToDomeScene2();
            if (animator != null) {
                animator.start();
            }
        }
    }
}
