/*
 * Draws a dome from video frames delivered through a SurfaceTexture built on the program's
 * texture. Frame size, camera type and cut radius feed meausreR, which gives the fisheye radius.
 * Each setter that changes them clears mHasModelBuilt, and the next drawSelf rebuilds the skeleton
 * under this object's monitor. render passes the skeleton buffers and program handles to
 * nativeRender, then latches the newest video image with updateTexImage. getSurfaceTexture creates
 * the SurfaceTexture from the program's texture id on its first call and keeps it.
 */
package com.galvotra.fisheye.install;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.galvotra.fisheye.object.IObject;
import com.galvotra.fisheye.object.IUpdate;
import com.galvotra.fisheye.program.MediaPlayerProgram;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.DomeSkeleton;

public class DomeMediaPlayerInstaller implements IObject, IUpdate{

    //圆顶骨架模型
    private DomeSkeleton mSkeleton ;
    //渲染器
    private MediaPlayerProgram mProgram;
    //宽度
    private int mFrameW ;
    //高度
    private int mFrameH ;

    //CameraType:相机类型
    private FishEyeRender.CameraType mCameraType = FishEyeRender.CameraType.TYPE_AUTO;
    //半径
    private int mFrameR ;
    //模型是否已构建
    private volatile boolean mHasModelBuilt = false ;

    /**
     * Pixels taken off the half-width or half-height when meausreR derives the radius.
     */
    private int mCutRadiusPx = 0 ;

    private Context mContext;

    /**
     * Created on the first getSurfaceTexture call; once it exists, each render latches its newest
     * image.
     */
    private SurfaceTexture mSurfaceTexture;

    public DomeMediaPlayerInstaller() {
        mSkeleton = new DomeSkeleton();
        mProgram = new MediaPlayerProgram();
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int width, int height) {

    }

    @Override
    public void drawSelf(float[] mvpMat){

        // The model is built only once width, height and radius are all positive, and the flag is
        // checked again inside the monitor so only one caller builds.
        if (!mHasModelBuilt && mFrameW > 0 && mFrameH > 0 && mFrameR > 0) {
            synchronized (this) {
                if (!mHasModelBuilt) {
                    mSkeleton.setParams(mFrameW, mFrameH, mFrameR);
                    // Stores the build result, so a failed build is tried again on the next draw.
                    mHasModelBuilt = mSkeleton.buildSkeleton();
                }
            }

        }

        // Runs even if no model is built yet; render then skips the draw through its null-buffer
        // check.
        render(mvpMat);
    }

    @Override
    public void resetFrameSize(int width, int height){

        if (height <= 0 || height <= 0) {
            throw new IllegalArgumentException(getClass().getName() + " resetFrameSize frameH <= 0 || frameH <= 0");
        }
        // An unchanged size keeps the current model and radius.
        if (mFrameW == width && mFrameH == height) {
            return;
        }
        mFrameW = width;
        mFrameH = height;
        // Example: 1280x960 with TYPE_AUTO and no cut gives r = 960 / 2 = 480. A non-positive r
        // keeps the old radius, but the model is still marked for rebuild.
        int r = meausreR();
        if (r > 0) {
            mFrameR = r;
        }
        mHasModelBuilt = false;
    }

    @Override
    public void onSurfaceCreated() {

        this.mProgram.create();
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {

    }

    @Override
    public void resetCameraType(FishEyeRender.CameraType cameraType) {
        if (cameraType == null) {
            throw new IllegalArgumentException(getClass().getName() + " resetCameraType null params");
        }
        // Same type means nothing to redo; after a change, the model is kept if the new radius
        // equals the old one or is not positive.
        if (mCameraType == cameraType) {
            return;
        }
        mCameraType = cameraType;
        int r = meausreR();
        if (mFrameR == r || r <= 0) {
            return;
        }
        mFrameR = r;
        mHasModelBuilt = false;
    }

    @Override
    public void setCutRadiusPx(int centerCut) {
        // Unlike the other setters, this always marks the model for rebuild, even when the cut is
        // unchanged.
        mCutRadiusPx = centerCut;
        int r = meausreR();
        if (r > 0) {
            mFrameR = r;
        }
        // This forces a rebuild with the radius recomputed for the new cut.
        mHasModelBuilt = false;
    }

    @Override
    public void setMode(SceneMode mode) {

    }

    @Override
    public String getConfigText() {
        // Yields width_height_camera-value_0, built from the stored frame size and the camera
        // type's int value.
        return String.format("%d_%d_%d_%d",mFrameW, mFrameH, mCameraType.getIntVal(), 0);
    }

    public SurfaceTexture getSurfaceTexture() {
        if (mSurfaceTexture == null) {
            mSurfaceTexture = new SurfaceTexture(this.mProgram.getTextureId());
        }

        return mSurfaceTexture;
    }

    @Override
    public void destroy() {
        nativeDestroy();
    }

    /**
     * Declared synchronized, so the native draw holds this object's monitor, the same one drawSelf
     * takes while rebuilding the model.
     */
    private synchronized native void nativeRender(long pDome, int program, int texture, int muMVPMatrixHandle, float[] mvpMatrix,
                                     int maPositionHandle, float[] vertexBuffer,
                                     int maTexCoordHanddle, float[] texBuffer,
                                     short[] indexBuffer);

    private synchronized native  void nativeDestroy();

    private void render(float[] mvpMat) {

        if (mSkeleton.getIndexBuffer() == null || mSkeleton.getTexBuffer() == null ||
                mSkeleton.getVertexBuffer() == null) {
            return;
        }

        nativeRender(mSkeleton.getHandle(), this.mProgram.getProgram(), this.mProgram.getTextureId(),
                this.mProgram.getMu_MVPMatrixHandle(), mvpMat,
                this.mProgram.getMa_PositionHandle(), mSkeleton.getVertexBuffer(),
                this.mProgram.getMa_TexCoordHanddle(), mSkeleton.getTexBuffer(),
                mSkeleton.getIndexBuffer());

        // Called after the draw, so each draw shows the image latched by the previous render.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
        }
    }


    //根据相机类型计算鱼眼半径
    private int meausreR() {
        // TYPE_100W uses half the width and TYPE_130W or TYPE_AUTO half the height, minus the cut.
        // For example, 1280x720 with TYPE_100W and a cut of 20 gives 640 - 20 = 620. Any other
        // type gives 0, which callers treat as no new radius.
        switch (mCameraType) {
            case TYPE_100W:
                return mFrameW / 2 - mCutRadiusPx;
            case TYPE_130W:
            case TYPE_AUTO:
                return mFrameH / 2 - mCutRadiusPx;
            default:
                break;
        }

        return 0;
    }

}
