/*
 * Coordinates a set of dome scenes for a fisheye renderer. It holds the scenes in a map keyed by
 * each scene's tag, tracks which tag is current, and owns one ViewPort sized to the screen.
 * initScenes builds the scenes and the viewport, so it must run before the slide-limit getters or
 * interpolateViewPort, which read getViewPort(). Auto travel is started and stopped through
 * delayed Handler messages that carry a scene tag, and each transition returns an unstarted
 * ValueAnimator. Every frame writes interpolated model, view and projection values into the stored
 * scene; on end, the current tag switches and the outgoing scene is reset while its rotateY is
 * kept.
 */
package com.galvotra.fisheye.director;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.collection.ArrayMap;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;
import com.galvotra.fisheye.action.ViewPort;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.AbsScene;
import com.galvotra.fisheye.scene.DomeSceneAngelView;
import com.galvotra.fisheye.scene.DomeSceneHorizontalAngelView;
import com.galvotra.fisheye.scene.DomeSceneHorizontalPartView;
import com.galvotra.fisheye.scene.DomeScenePartView;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.util.SimpleAnimatorListener;

import java.util.Timer;

/**
 * Director for scene
 */
public class Director {

    /**
     * Keys are each scene's tag(). Animators store a scene back under the same key every frame,
     * and cleanScenes walks the entries by index with valueAt.
     */
    private ArrayMap<String, AbsScene> mScenes=new ArrayMap<>();

    /**
     * May hold any tag set through setCurScene before init. initScenes replaces it with the angel
     * view's tag if it is empty or names no created scene, and destroy sets it to null.
     */
    private String mCurSceneTag;
    private ViewPort mViewPort;
    /**
     * Volatile so that a write from stopAllAnimation or setCanAnimate on one thread is seen by
     * other threads.
     */
    private volatile boolean canAnimate=true;
    // 定时器
    private Timer mDelayTravelTimer=new Timer();
    /**
     * Milliseconds, handed to Handler.sendMessageDelayed through autoMove; transitScene2ToScene1
     * uses it when it ends.
     */
    public static final long AUTO_TRAVEL_DELAY=6000l;   // 开始自动巡航的延迟时间
    public static final long MANUAL_TRAVEL_DELAY=500l;
    /**
     * True only between initScenes and destroy. It gates resetViewPort and decides whether
     * setCurScene checks the tag against the map.
     */
    private boolean mInited =false;
    /**
     * Full screen size recorded by initViewPort. It stays 0 until then, and in that case the float
     * ratios in the slide getters divide by zero and give infinity or NaN.
     */
    public float mScreenWidth=0;
    public float mScreenHeight=0;

    /**
     * Message.what codes for the Handler below; the two values only need to differ.
     */
    private static final int START_AUTO_MOVE=8888;
    private static final int STOP_AUTO_MOVE=6666;

    /**
     * Base pan limits. The 100W branches of the slide getters add zoom-dependent terms to the
     * HORIZONTAL2 X values and to the Y values.
     */
    private static final float DOME_HORIZONTAL1_MAX_SLIDE_X=1.4f;
    private static final float DOME_HORIZONTAL1_MIN_SLIDE_X=-1.4f;
    private static final float DOME_HORIZONTAL2_MAX_SLIDE_X=1.8f;
    private static final float DOME_HORIZONTAL2_MIN_SLIDE_X=-1.8f;
    private static final float DOME_HORIZONTAL_MAX_SLIDE_Y=0.3f;
    private static final float DOME_HORIZONTAL_MIN_SLIDE_Y=-0.3f;

    private int mMaxSlideX =0;
    private int mMaxSlideY =0;

    /**
     * Stored truncated to int by setDefaultRotation. Y and Z are passed to the part view when
     * initScenes builds it.
     */
    private int mDefaultRotationX;
    private int mDefaultRotationY;
    private int mDefaultRotationZ;
    /**
     * Only read by initScenes. When true, the part view gets false,false for its last two
     * arguments; otherwise it gets true,true. A change takes effect only after the next
     * initScenes.
     */
    private boolean mIsFourSplit;
    /**
     * Only setCurScene updates it after init, and only for three tags; any other tag leaves the
     * mode unchanged.
     */
    private SceneMode mCurSceneMode= SceneMode.DOME1;
    private FishEyeRender.CameraType mCameraType= FishEyeRender.CameraType.TYPE_AUTO;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread. Messages
     * carry the target tag in obj, and each one acts only if that tag still equals the current
     * scene's tag when it is delivered.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==START_AUTO_MOVE){
                if(msg.obj!=null&&msg.obj instanceof String){
                    String tag=(String)msg.obj;
                    // For example, autoMove(6000,"SCENE1") followed by setCurScene("SCENE2")
                    // within 6 s: the start message arrives, the tags differ, and nothing happens.
                    // After destroy, getCurScene() is null, so pending messages do nothing.
                    if(getCurScene()!=null&&getCurScene().tag().equals(tag))
                         getCurScene().autoTravel(true);
                }
            }
            else if(msg.what==STOP_AUTO_MOVE){
                if(msg.obj!=null&&msg.obj instanceof String){
                    String tag=(String)msg.obj;
                    if(getCurScene()!=null&&getCurScene().tag().equals(tag))
                        getCurScene().autoTravel(false);
                }
            }
            super.handleMessage(msg);
        }
    };

    public static Director newDirector() {
        Director director = new Director();
        return director;
    }

    protected Director() {
    }

    /**
     * 立即开启自动巡航
     * @param tag SceneTag
     */
    public void autoMoveNow(String tag){
        // Even with delay 0, the start is posted to the message queue and runs on a later loop
        // pass, not inside this call.
        autoMove(0,tag);
    }

    /**
     * 立即停止巡航
     * @param tag SceneTag
     */
    public void autoMoveCancelNow(String tag){
        autoMoveCancel(0,tag);
    }

    /**
     * 延迟开启自动巡航
     * @param delayTime delay time
     * @param tag SceneTag
     */
    public void autoMove(long delayTime,String tag) {
        // removeMessages(what) drops every pending stop message whatever its tag, so a start
        // overrides an earlier delayed stop. Earlier pending start messages are left in place and
        // still fire.
        mHandler.removeMessages(STOP_AUTO_MOVE);
        Message message=mHandler.obtainMessage(START_AUTO_MOVE,tag);
        mHandler.sendMessageDelayed(message,delayTime);
    }

    /**
     * 延迟取消自动巡航
     * @param delayTime delay time
     * @param tag SceneTag
     */
    public void autoMoveCancel(long delayTime,String tag) {
        // The mirror of autoMove: all pending start messages are removed, so a stop queued after a
        // start wins.
        mHandler.removeMessages(START_AUTO_MOVE);
        Message message=mHandler.obtainMessage(STOP_AUTO_MOVE,tag);
        mHandler.sendMessageDelayed(message,delayTime);
    }

    /**
     * 绘制视图
     */
    public void renderViewPort(){
       // Does nothing until initViewPort has created the viewport.
       if(mViewPort!=null){
          mViewPort.renderViewPort();
      }
    }

    /**
     * 初始化VIEW PORT
     * @param x left
     * @param y bottom
     * @param width width
     * @param height height
     */
    public void initViewPort(int x, int y, int width, int height) {
        // Creates a fresh ViewPort on each call, discarding any pan or zoom. The screen fields
        // follow width and height, so scale 1 in interpolateViewPort maps back to exactly this
        // size.
        mViewPort=new ViewPort(x,y,width,height);
        mScreenWidth=width;
        mScreenHeight=height;
    }

    /**
     * 恢复画布视图参数
     */
    public void resetViewPort(){
       // Needs both a viewport and a completed initScenes; destroy resets the viewport without
       // checking mInited.
       if(mViewPort!=null&&mInited){
           mViewPort.reset();
       }
    }

    /**
     * 获取当前的画布参数
     * @return View Port
     */
    public ViewPort getViewPort(){
       return mViewPort;
    }
    
    /**
     * 初始化场景（先清除原来的场景，然后初始化VIEW PORT，最后初始化所有场景）
     * @param context context
     * @param width VIEW WIDTH
     * @param height VIEW HEIGHT
     */
    public void initScenes(Context context, int width, int height) {
        // Old scenes are destroyed and removed before anything is rebuilt, so each call starts
        // from an empty map and a full-screen viewport.
        cleanScenes();

        initViewPort(0, 0, width, height);

        // Each scene is created, prepared with prepareResetStatus, and stored under its own tag; a
        // repeated tag would replace the earlier entry.
        DomeSceneAngelView sceneAngel = DomeSceneAngelView.defaultScene(this, context, width, height);
        sceneAngel.prepareResetStatus();
        mScenes.put(sceneAngel.tag(), sceneAngel);

        DomeScenePartView partView = null;
        // The X rotation passed here is the fixed -132 and not mDefaultRotationX; Y and Z come
        // from setDefaultRotation.
        if(mIsFourSplit)
          partView = DomeScenePartView.defaultScene(this, context, width, height,-132,mDefaultRotationY,mDefaultRotationZ,false,false);
        else
          partView = DomeScenePartView.defaultScene(this, context, width, height,-132,mDefaultRotationY,mDefaultRotationZ,true,true);
        partView.prepareResetStatus();
        mScenes.put(partView.tag(),partView);

        DomeSceneHorizontalAngelView sceneHorizontal1= DomeSceneHorizontalAngelView.defaultScene(this, context, width, height);
        sceneHorizontal1.prepareResetStatus();
        mScenes.put(sceneHorizontal1.tag(), sceneHorizontal1);

        DomeSceneHorizontalPartView sceneHorizontalPart= DomeSceneHorizontalPartView.defaultScene(this, context, width, height);
        sceneHorizontalPart.prepareResetStatus();
        mScenes.put(sceneHorizontalPart.tag(),sceneHorizontalPart);

        // Keeps a tag chosen before init if it names a created scene. The scene mode is not
        // updated on this path.
        if(TextUtils.isEmpty(mCurSceneTag)||!mScenes.containsKey(mCurSceneTag))
           mCurSceneTag = sceneAngel.tag();
        // Set last, so setCurScene and resetViewPort treat the director as ready only once every
        // scene is in the map.
        mInited =true;
    }

    public boolean isInited(){
        return mInited;
    }

    /**
     * 改变场景（同场景还原）
     * @param curSceneTag current scene tag
     * @param nextSceneTag next scene tag
     * @return value animator
     */
    public ValueAnimator changeScene(final String curSceneTag,final String nextSceneTag){
        // Returns null if either tag is missing. The clones act as fixed snapshots, because the
        // live scene is overwritten on every frame.
        AbsScene originGoneScene=getScene(curSceneTag);
        AbsScene originShowScene=getScene(nextSceneTag);
        if(originGoneScene==null||originShowScene==null)
            return null;
        final AbsScene start=getScene(curSceneTag).clone();
        final AbsScene end=getScene(nextSceneTag).clone();
        // The target takes the start angle, so the transition does not swing rotateY. Only the
        // clone changes; the stored scene keeps its own value.
        end.getModel().rotateY=start.getModel().rotateY;    // 记录当前的角度，将初始时刻该动画与当前显示的保持一致
        if(start==null||end==null) return null;
        // Runs 0 to 1 over 1000 ms with the default interpolator, and the caller must start it.
        // There is no end listener, so the current tag stays unchanged.
        ValueAnimator animator=ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                // The scene is looked up by tag on every frame, so a rebuilt map is written into
                // its new instance rather than a stale one.
                AbsScene scene=getScene(curSceneTag);
                if(scene!=null){
                    interpolateScene(scene,start,end,value);
                    // Viewport zoom also moves from the start scale to the end scale, centred on
                    // the screen.
                    interpolateViewPort(start.getViewPortScale(),end.getViewPortScale(),value);
                    mScenes.put(curSceneTag,scene);
                }
            }
        });
        return animator;
    }

    /**
     * 过渡半自由视图1到半自由视图2
     * @return value animator
     */
    public ValueAnimator transitDomeScene1ToDomeScene2(){
        // Same pattern as changeScene with fixed tags, but the viewport is not interpolated and an
        // end listener hands over to SCENE2.
        AbsScene originGoneScene=getScene("SCENE1");
        AbsScene originShowScene=getScene("SCENE2");
        if(originGoneScene==null||originShowScene==null)
            return null;
        final AbsScene start=getScene("SCENE1").clone();
        final AbsScene end=getScene("SCENE2").clone();
        end.getModel().rotateY=start.getModel().rotateY;
        if(start==null||end==null) return null;
        ValueAnimator animator=ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                // Only SCENE1's stored instance is animated; SCENE2 itself is not touched until
                // the end.
                AbsScene scene= getScene("SCENE1");
                if(scene!=null){
                    interpolateScene(scene,start,end,value);
                    mScenes.put(start.tag(),scene);
                }
            }
        });
        animator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // At the end, SCENE2 becomes current, which sets mode DOME2. SCENE1 is then reset
                // with its angle kept, both scenes share that angle, and auto travel starts at
                // once.
                setCurScene("SCENE2");
                AbsScene scene_2=getScene("SCENE2");
                AbsScene scene_1=getScene("SCENE1");
                if(scene_2!=null&&scene_1!=null){
                    // The angle is read before reset() because reset would overwrite it, and it is
                    // written back straight after.
                    float y=scene_1.getModel().rotateY;
                    scene_1.reset();
                    scene_1.getModel().rotateY=y;
                    scene_2.getModel().rotateY=y;
                    autoMoveNow("SCENE2");
                }
            }
        });
        return animator;
    }

    /**
     * 过渡半自由状态hv1场景到hv2场景
     * @return value animator
     */
    public ValueAnimator transitDomeHorizontalScene1ToDomeHorizontalScene2(){
        AbsScene originGoneScene=getScene("DomeSceneHorizontal1");
        AbsScene originShowScene=getScene("DomeSceneHorizontal2");
        if(originGoneScene==null||originShowScene==null)
            return null;
        final AbsScene start=getScene("DomeSceneHorizontal1").clone();
        final AbsScene end=getScene("DomeSceneHorizontal2").clone();
        // Like the SCENE1 to SCENE2 transition, but this one also animates viewport zoom, and
        // setCurScene sets mode DOME_HOR_NORMAL at the end.
        end.getModel().rotateY=start.getModel().rotateY;
        if(start==null||end==null) return null;
        ValueAnimator animator=ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                AbsScene scene= getScene("DomeSceneHorizontal1");
                if(scene!=null){
                    interpolateScene(scene,start,end,value);
                    interpolateViewPort(start.getViewPortScale(),end.getViewPortScale(),value);
                    mScenes.put(start.tag(),scene);
                }
            }
        });
        animator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setCurScene("DomeSceneHorizontal2");
                AbsScene scene_2=getScene("DomeSceneHorizontal2");
                AbsScene scene_1=getScene("DomeSceneHorizontal1");
                if(scene_2!=null&&scene_1!=null){
                    float y=scene_1.getModel().rotateY;
                    scene_1.reset();
                    scene_1.getModel().rotateY=y;
                    scene_2.getModel().rotateY=y;
                    autoMoveNow("DomeSceneHorizontal2");
                }
            }
        });
        return animator;
    }

    /**
     * 过渡场景2到场景1
     * @return value animator
     */
    public ValueAnimator transitScene2ToScene1(){
        // Uses the stored scenes without cloning. scene2 is both the start argument and the scene
        // being written, so each frame interpolates from scene2's already-moved state rather than
        // a fixed snapshot.
        final AbsScene scene2=getScene("SCENE2");
        final AbsScene scene1=getScene("SCENE1");
        if(scene2==null||scene1==null) return null;
        // Writes directly into the stored SCENE1 so its angle matches scene2's before any frame
        // runs.
        scene1.getModel().rotateY=scene2.getModel().rotateY;
        ValueAnimator animator=ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(800);
        // Starts slowly and speeds up over 800 ms, which is shorter than the 1000 ms used by the
        // other transitions.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value=(float)animation.getAnimatedValue();
                AbsScene interpolate=interpolateScene(scene2,scene2,scene1,value);
                mScenes.put(scene2.tag(),interpolate);
            }
        });
        animator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                float y=scene2.getModel().rotateY;
                setCurScene("SCENE1");
                scene2.reset();
                scene2.getModel().rotateY=y;
                scene1.getModel().rotateY=y;
                // Auto travel resumes only after AUTO_TRAVEL_DELAY (6000 ms), not immediately as
                // in the other transitions.
                autoMove(AUTO_TRAVEL_DELAY,"SCENE1");
            }
        });
        return animator;
    }

    /**
     * interpolate scene
     * @param scene current
     * @param start start
     * @param end target
     * @param value progress value
     * @return interpolated scene
     */
    private AbsScene interpolateScene(AbsScene scene, AbsScene start, AbsScene end, float value){
        // Each part is replaced by a new value from the action class's static interpolate. The
        // same scene instance is returned, so storing it again under its tag keeps the map entry
        // unchanged.
        scene.setModel(interpolateModel(start.getModel(),end.getModel(),value));

        scene.setView(interpolateView(start.getView(),end.getView(),value));

        scene.setProjection(interpolateProjection(start.getProjection(),end.getProjection(),value));
        return scene;
    }

    private ProjectionAction interpolateProjection(ProjectionAction start, ProjectionAction end, float value) {
        return  ProjectionAction.interpolate(start,end,value);
    }

    private ViewAction interpolateView(ViewAction start, ViewAction end, float value) {
        return ViewAction.interpolate(start,end,value);
    }

    private ModelAction interpolateModel(ModelAction start, ModelAction end, float value) {
        return ModelAction.interpolate(start,end,value);
    }

    /**
     * 设置当前场景
     * @param tag scene tag
     */
    public void setCurScene(String tag){
        // Before init, any tag is stored unchecked and the mode is left alone. After init, a tag
        // missing from the map is ignored.
        if(!mInited) { mCurSceneTag=tag;return;}
        if(mScenes.containsKey(tag)){
            mCurSceneTag=tag;
            // Only these three tags change the mode; other tags, such as DomeSceneHorizontal1,
            // keep the previous mode.
            if(tag.equals("SCENE1"))
                setSceneMode(SceneMode.DOME1);
            else if(tag.equals("SCENE2"))
                setSceneMode(SceneMode.DOME2);
            else if(tag.equals("DomeSceneHorizontal2"))
                setSceneMode(SceneMode.DOME_HOR_NORMAL);
        }
    }

    /**
     * 获取当前场景
     * @return scene
     */
    public AbsScene getCurScene(){
        return getScene(mCurSceneTag);
    }

    /**
     * 获取当前场景代表的角度
     * @return roatoin y
     */
    public float getRotationY(){
        // Returns 0 when no scene is current, for example after destroy.
        AbsScene sen=getCurScene();
        if(sen!=null)
          return sen.getModel().rotateY;
        return 0.0f;
    }

    /**
     * 根据tag获取指定场景
     * @param tag run scene tag
     * @return scene
     */
    public AbsScene getScene(String tag){
        // A null or unknown tag yields null from ArrayMap.get.
        if(mScenes!=null)
          return mScenes.get(tag);
        return null;
    }

    /**
     * 停止当前所有动画
     */
    public void stopAllAnimation(){
        canAnimate=false;
    }

    public void setCanAnimate(boolean canAnim){
        canAnimate=canAnim;
    }

    /**
     * 是否正在自动巡航
     * @return true->正在自动巡航
     */
    public boolean isAutoTraveling() {
        // Delegates to the current scene, so it needs initScenes to have run.
        return getCurScene().isAutoTraveling();
    }

    /**
     * 是否是四分屏
     * @param isFourSplit true 四分屏 false 1v4
     */
    public void setIsFourSplit(boolean isFourSplit){
        mIsFourSplit=isFourSplit;
    }

    public boolean isFourSplit(){
        return mIsFourSplit;
    }

    /**
     * 销毁（打断自动巡航，清除数据，恢复原始参数）
     */
    public void destroy() {
        // A cancelled java.util.Timer cannot schedule tasks again, so this timer stays unusable
        // for the rest of this instance.
        if(mDelayTravelTimer!=null)
           mDelayTravelTimer.cancel();
        // The viewport is reset even if the director was never inited. The cleared tag makes the
        // next initScenes fall back to the angel view.
        cleanScenes();
        if(getViewPort()!=null)
           getViewPort().reset();
        mInited=false;
        mCurSceneTag=null;
    }

    public float getScreenWidth(){
        return mScreenWidth;
    }

    public float getScreenHeight(){
        return mScreenHeight;
    }

    public SceneMode getSceneMode() {
        return mCurSceneMode;
    }

    public void setSceneMode(SceneMode sceneMode) {
        this.mCurSceneMode=sceneMode;
    }

    public void setCameraType(FishEyeRender.CameraType type){
        mCameraType=type;
    }

    /**
     * 获取最大X避免过度平移
     * @return max x
     */
    public float getMaxSlideX(){
        // Bounds scale with zoom r = viewPortWidth/screenWidth. Both aspect ratios at or below 1.2
        // means a nearly square screen. Example: a non-100W camera on a 1920x1080 screen (ratio
        // 1.78, not square) with r=1 gives 2.2; after zooming to a 3840-wide viewport, r=2 gives
        // 4.4. For 100W on a wide screen with r=1: 1*(0.15+1.8)=1.95.
        if(mCameraType== FishEyeRender.CameraType.TYPE_100W){
            if((mScreenWidth/(mScreenHeight*1.0f))<=1.2&&(mScreenHeight/(mScreenWidth*1.0f))<=1.2)
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*((getViewPort().viewPortWidth/(mScreenWidth*1.0f))*0.15f+3.4199998f);
            else
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*((getViewPort().viewPortWidth/(mScreenWidth*1.0f))*0.15f+DOME_HORIZONTAL2_MAX_SLIDE_X);
        }
        else{
            if((mScreenWidth/(mScreenHeight*1.0f))<=1.2&&(mScreenHeight/(mScreenWidth*1.0f))<=1.2)
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*3.3f;
            else
                return (getViewPort().viewPortWidth/(mScreenWidth))*2.2f;
        }
    }

    /**
     * 获取最小X避免过度平移
     * @return min x
     */
    public float getMinSlideX(){
        // The 100W inner term uses the height ratio and 0.2, so the limits are not a mirror of
        // max. For a wide screen at r=1: 1*(-1.8-0.2)=-2.0 against a max of 1.95.
        if(mCameraType== FishEyeRender.CameraType.TYPE_100W){
            if((mScreenWidth/(mScreenHeight*1.0f))<=1.2&&(mScreenHeight/(mScreenWidth*1.0f))<=1.2)
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*(-3.4199998f-(getViewPort().viewPortHeight/(mScreenHeight*1.0f))*0.15f);
            else
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*(DOME_HORIZONTAL2_MIN_SLIDE_X-(getViewPort().viewPortHeight/(mScreenHeight*1.0f))*0.2f);
        }
        else{
            if((mScreenWidth/(mScreenHeight*1.0f))<=1.2&&(mScreenHeight/(mScreenWidth*1.0f))<=1.2)
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*(-3.3f);
            else
                return (getViewPort().viewPortWidth/(mScreenWidth*1.0f))*(-2.2f);
        }
    }

    /**
     * 获取最大Y避免过度平移
     * @return max y
     */
    public float getMaxSlideY(){
        // For 100W with height ratio r=1: 1*(0.3+0.3)=0.6. Other cameras get 3.6r, which is
        // symmetric with min.
        if(mCameraType== FishEyeRender.CameraType.TYPE_100W){
            return (getViewPort().viewPortHeight/(mScreenHeight*1.0f))*((getViewPort().viewPortHeight/(mScreenHeight*1.0f))*0.3f+DOME_HORIZONTAL_MAX_SLIDE_Y);
        }
        else{
            return (getViewPort().viewPortHeight/(mScreenHeight*1.0f))*3.6f;
        }
    }

    /**
     * 获取最小Y避免过度平移
     * @return min y
     */
    public float getMinSlideY(){
        // For 100W at r=1: 1*(-0.3-0.3)=-0.6, the mirror of max. Other cameras get -3.6r.
        if(mCameraType== FishEyeRender.CameraType.TYPE_100W){
            return (getViewPort().viewPortHeight/(mScreenHeight*1.0f))*(DOME_HORIZONTAL_MIN_SLIDE_Y-(getViewPort().viewPortHeight/(mScreenHeight*1.0f))*0.3f);
        }
        else{
            return (getViewPort().viewPortHeight/(mScreenHeight*1.0f))*(-3.6f);
        }
    }

    /**
     * 根据高宽的百分比动态增加ViewPort
     * @param start start scale
     * @param end end scale
     * @param value progress value
     */
public void interpolateViewPort(float start, float end, float value) {
		// Linear scale between start and end, applied to the full screen size, with the viewport
		// kept centred. Example: a 1000x500 screen at scale 1.5 gives 1500x750 with x=-250 and
		// y=-125. A scale below 1 gives positive offsets, and the int casts truncate.
		float scale = start + (end - start) * value;
		int currentWidth = (int) (mScreenWidth * scale);
		int currentHeight = (int) (scale * mScreenHeight);
		getViewPort().viewPortX = (int) ((currentWidth - mScreenWidth) / 2.0f * (-1.0f));
		getViewPort().viewPortY = (int) ((currentHeight - mScreenHeight) / 2.0f * (-1.0f));
		getViewPort().viewPortWidth = currentWidth;
		getViewPort().viewPortHeight = currentHeight;
	}

    /**
     * 清除所有场景及其数据
     */
    public void cleanScenes() {
        // Each scene's destory() runs before the map is cleared, so scenes still held elsewhere,
        // such as animator snapshots, refer to destroyed objects.
        if(mScenes!=null){
            for(int i=0;i<mScenes.size();i++){
                AbsScene scene=mScenes.valueAt(i);
                scene.destory();
            }
            mScenes.clear();
        }
    }

    /**
     * 设置默认角度
     * @param rotationX
     * @param rotateY
     * @param rotationZ
     */
    public void setDefaultRotation(float rotationX, float rotateY, float rotationZ) {
        // The int cast truncates, so 45.7 becomes 45, but SCENE2 receives the float unchanged. The
        // part view picks up the new values only at the next initScenes.
        mDefaultRotationX= (int) rotationX;
        mDefaultRotationY= (int) rotateY;
        mDefaultRotationZ= (int) rotationZ;
        if(mScenes!=null){
            AbsScene scene=getScene("SCENE2");
            if(scene!=null)
               scene.getModel().rotateY=rotateY;
        }
    }
}
