/*
 * GLES 2 surface view that hands all drawing to a renderer chosen at init. The normal renderer
 * draws only on request, while the fisheye renderer keeps continuous rendering. Size, zoom and pan
 * changes go straight to that renderer, and the getters read its current state back. An init
 * method must run before any other renderer call, because mRenderer stays null until then. Fisheye
 * orientation calls take effect only after init(ShowMode.FISHEYE).
 */
package com.velravik.video.view.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.player.ShowMode;
import com.galvotra.fisheye.render.FishEyeRender;

public class VelravikGlSurfaceView extends GLSurfaceView {

    private GlSurfaceCallback callback;

    private VelravikRenderer mRenderer;
    private DeviceType mDevType;
    private ShowMode mShowMode;

    public VelravikGlSurfaceView(Context context) {
        super(context);
        // The client version has to be set before setRenderer, which only the init methods call.
        setEGLContextClientVersion(2);
    }

    public VelravikGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    public void setDeviceType(DeviceType devType) {
        mDevType = devType;
        // Requires init to have run first, since mRenderer is null before then.
        mRenderer.setDeviceType(devType);
    }

    public DeviceType getDeviceType() {
        return mDevType;
    }

    public void setSurfaceCallBack(GlSurfaceCallback callBack) {
        this.callback = callBack;
    }

    public GlSurfaceCallback getSurfaceCallBack() {
        return callback;
    }

    /***
     * 强制进行一次渲染绘制
     */
    public void forceFresh() {
        mRenderer.forceRender();
    }

    /**
     * 绘制框改变的回调接口
     *
     * @param realWidth
     * @param realHeight
     * @param displayWidth
     * @param displayHeight
     */
    public void changeRenderSize(float realWidth, float realHeight, float displayWidth, float displayHeight) {

        mRenderer.changeRenderSize(realWidth, realHeight, displayWidth, displayHeight);
    }

    /**
     * 缩放比改变的回调接口
     *
     * @param boundX
     * @param boundY
     */
    public void changeRenderBoundBy(float boundX, float boundY) {

        mRenderer.changeRenderBoundBy(boundX, boundY);

    }

    /**
     * 位移改变的回调接口
     *
     * @param transX
     * @param transY
     */
    public void changeRenderRoundTo(float transX, float transY) {

        mRenderer.changeRenderRoundTo(transX, transY);

    }

    public int getTransX() {
        return mRenderer.getTransX();
    }

    public int getTransY() {
        return mRenderer.getTransY();
    }

    public float getBoundX() {
        return mRenderer.getBoundX();
    }

    public float getBoundY() {
        return mRenderer.getBoundY();
    }

    public void init(ShowMode mode) {
        this.mShowMode = mode;
        if (mode == ShowMode.NORMAL) {
            mRenderer = new VelravikNormalRenderer(this);
            setRenderer(mRenderer);
            // Normal mode redraws only when a render is requested rather than every frame.
            setRenderMode(RENDERMODE_WHEN_DIRTY);
        } else if (mode == ShowMode.FISHEYE) {
            // Fisheye mode keeps GLSurfaceView's default continuous rendering.
            mRenderer = new FisheyeRenderer(this);
            setRenderer(mRenderer);
        }
    }

    public ShowMode getShowMode() {
        return mShowMode;
    }

    /**
     *  默认使用NormalRenderer
     */
    public void init() {
        // Leaves mShowMode unchanged, so fisheye orientation calls have no effect after this init.
        mRenderer = new VelravikNormalRenderer(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public VelravikRenderer getRenderer(){
        return mRenderer;
    }

    public void setFishEyeOrientation(FishEyeRender.DisplayScene displayScene) {
        if (mShowMode == ShowMode.FISHEYE) {
            mRenderer.setFishEyeOrientation(displayScene);
        }
    }

    public FishEyeRender.DisplayScene getFishEyeOrientation() {
        // Returned whenever the view is not in fisheye mode, so callers get a scene rather than
        // null.
        FishEyeRender.DisplayScene lastScene = FishEyeRender.DisplayScene.DOME_HORIZONTAL;
        if (mShowMode == ShowMode.FISHEYE) {
            lastScene = mRenderer.getFishEyeOrientation();
        }
        return lastScene;
    }
}
