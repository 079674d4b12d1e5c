/*
 * Draws a dome textured from YUV frames, sized by a fisheye radius. update builds the skeleton on
 * the first frame after each reset. In TYPE_AUTO it measures the radius from the pixel data, then
 * replaces AUTO with TYPE_100W or TYPE_130W by which frame side lies closer to the diameter. It
 * reports the type to the Director and then uploads the planes to the YuvProgram. resetFrameSize,
 * resetCameraType and setCutRadiusPx clear the built flag and call native rebuild on the skeleton
 * handle, so the next frame builds again. Drawing, updates, resets and destroy all hold mLock, and
 * after destroy, render does not recreate the program until onSurfaceCreated or a new build.
 */
package com.galvotra.fisheye.install;

import android.opengl.GLES20;
import android.util.Log;

import com.galvotra.fisheye.director.Director;
import com.galvotra.fisheye.object.IObject;
import com.galvotra.fisheye.object.IUpdate;
import com.galvotra.fisheye.program.YuvProgram;
import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.video.view.opengl.RenderProgram;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.DomeSkeleton;
import com.galvotra.fisheye.util.Constant;
import com.galvotra.fisheye.util.Logger;

public class DomeYuvInstaller  implements IObject, IUpdate {

    private static final int SKELETON_BUILDING = 1;
    private static final int SKELETON_BUILT = 2;
    private static final int SKELETON_UNBUILT = 0;

    /**
     * Shared by update, drawSelf, the reset methods, getConfigText and destroy, so no draw sees
     * the skeleton or program while they are replaced or freed.
     */
    private final Object mLock = new Object();

    //圆顶骨架模型
    private DomeSkeleton mSkeleton;
    //渲染器
    private YuvProgram mProgram;

    //CameraType:相机类型
    private FishEyeRender.CameraType mCameraType = FishEyeRender.CameraType.TYPE_AUTO;
    //半径
    private int mFrameR ;

    //骨架是否已构建
    private volatile boolean mSkeletonBuilt = false;

    /**
     * Pixels subtracted from the radius at the next build.
     */
    private int mCutRadiusPx = 0 ;

    private SceneMode mode = SceneMode.DOME1;

    private RenderProgram mNormalProg;

    /**
     * Set by destroy and cleared by onSurfaceCreated or the next build; while set, render will not
     * recreate a program.
     */
    private boolean mHasDestoryed = false;

    /**
     * Receives the resolved camera type after every build, even when it is unchanged.
     */
    private Director mDirector;

    public DomeYuvInstaller(Director director) {
        mSkeleton = new DomeSkeleton();
        mProgram = new YuvProgram();
        mDirector = director;
    }

    public FishEyeRender.CameraType getmCameraType() {
        return mCameraType;
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int width, int height) {

        // Bad frames are logged and dropped, and the built flag is left as it was.
        if (width <= 0 || height <= 0 || y == null || u == null || v == null) {
            Logger.e(getClass().getSimpleName() + " : update err params");
            return;
        }

        synchronized (mLock) {
            if (!mSkeletonBuilt) {
                Logger.e(getClass().getName() + " " + mCameraType);
                // The radius must be set before calRealCamera, which compares it with the frame
                // sides. After this branch mCameraType is no longer AUTO, so later rebuilds use
                // the fixed formulas below unless AUTO is set again.
                if (mCameraType == FishEyeRender.CameraType.TYPE_AUTO) {
                    mFrameR = Constant.measureRadius(y, u, v, width, height) - mCutRadiusPx;
                    mCameraType = calRealCamera(width, height);
                    Log.d("dwj", "width = " + width + " ; height =  " + height + "; r =  " + mFrameR + "; mCameraType = " + mCameraType);
                    Logger.e( getClass().getName() + " measureRadius "  + width + " " + height  + " " + mFrameR);
                } else if (mCameraType == FishEyeRender.CameraType.TYPE_100W) {
                    mFrameR = width / 2 - mCutRadiusPx;
                    Log.d("dwj", "TYPE_100W ; r =  " + mFrameR);
                } else if (mCameraType == FishEyeRender.CameraType.TYPE_130W) {
                    mFrameR = height / 2 - mCutRadiusPx;
                    Log.d("dwj", "TYPE_130W ; r =  " + mFrameR);
                }
                // destroy nulls the skeleton, so the first frame afterwards creates a fresh one.
                if (mSkeleton == null) {
                    mSkeleton = new DomeSkeleton();
                }
                mSkeleton.setParams(width, height, mFrameR);
                // The flag takes the result of buildSkeleton, so a failed build is tried again
                // with the next frame.
                mSkeletonBuilt = mSkeleton.buildSkeleton();
                mDirector.setCameraType(mCameraType);
                mHasDestoryed = false;
            }

            if (mSkeletonBuilt) {
                // The program is null after destroy until onSurfaceCreated or render recreates it;
                // frames arriving before then are dropped.
                if (mProgram != null) {
                    mProgram.update(y, u, v, width, height);
                }
            }
        }
    }

    @Override
    public void clear() {
        // Changes nothing; it only waits until whichever update, draw or reset holds mLock has
        // finished.
        synchronized (mLock) {
        }
    }

    @Override
    public void drawSelf(float[] mvpMat) {

        synchronized (mLock) {
            // Drawing under mLock keeps update, the resets and destroy from swapping or freeing
            // the skeleton and program mid-draw.
            render(mvpMat);
        }

    }

    @Override
    public void onSurfaceCreated() {
        Log.d("dwj", "DomeYuvInstaller onSurfaceCreated");

        synchronized (mLock) {

            // After destroy the program is null, so a new surface gets a fresh one.
            if (mProgram == null) {
                mProgram = new YuvProgram();
            }

            if (mProgram != null) {
                mProgram.create();
            }

            mNormalProg = new RenderProgram();
            mNormalProg.buildProgram();
            mHasDestoryed = false;
        }
    }

    @Override
    public void onSurfaceChanged(int i, int i1) {
        // mNormalProg is assigned only in onSurfaceCreated, so that must run before this.
        mNormalProg.buildProgram();
    }

    @Override
    public void resetFrameSize(int width, int height) {

        synchronized (mLock) {
            if (mProgram == null) {
                return;
            }
            // Compares against the size the program last received, so a reset happens only when
            // the size differs from the frames already uploaded.
            if (width != mProgram.getFrameWidth() || height != mProgram.getFrameHeight()) {
                synchronized (mLock) {
                    mSkeletonBuilt = false;
                    if (mSkeleton != null) {
                        // Hands the current handle to native rebuild; the next update then sets
                        // the parameters and builds again.
                        rebuild(mSkeleton.getHandle());
                    }
                }
            }

        }

    }

    @Override
    public void resetCameraType (FishEyeRender.CameraType cameraType) {

        synchronized (mLock) {
            // Setting TYPE_AUTO here makes the next frame measure the radius from its pixels
            // again.
            mCameraType = cameraType;
            mSkeletonBuilt = false;

            if (mSkeleton == null) {
                return;
            }

            rebuild(mSkeleton.getHandle());
        }

    }

    @Override
    public String getConfigText() {

        synchronized (mLock) {
            if (mProgram == null) {
                // Once destroy has run, there is no frame size to report.
                return "";
            }

            FishEyeRender.CameraType cameraType = calRealCamera(mProgram.getFrameWidth(), mProgram.getFrameHeight());

            return String.format("%d_%d_%d_%d",mProgram.getFrameWidth(), mProgram.getFrameHeight(), cameraType.getIntVal(), 0);

        }


    }

    @Override
    public void destroy() {

        synchronized (mLock) {

            if (mProgram != null) {
                mProgram.clear();
                mProgram = null;
            }

            if (mSkeleton != null) {
                mSkeleton.destroy();
                mSkeleton = null;
            }

            mSkeletonBuilt = false;

            nativeDestroy();

            System.gc();

            System.gc();

            // While set, render cannot recreate the program until onSurfaceCreated or the next
            // build in update clears it.
            mHasDestoryed = true;

        }

    }

    @Override
    public void setCutRadiusPx(int centerCut) {

        // Stored before taking the lock and applied when the next frame rebuilds the skeleton.
        mCutRadiusPx = centerCut;

        synchronized (mLock) {
            if (mSkeleton == null) {
                return;
            }
            mSkeletonBuilt = false;
            rebuild(mSkeleton.getHandle());

        }
    }

    @Override
    public void setMode(SceneMode mode) {
        this.mode = mode;
    }

    private native void nativeRender(long pDome,
                                     int program,
                                     int muMVPMatrixHandle,
                                     float[] mvpMatrix,
                                     int maPositionHandle,
                                     float[] vertexBuffer,
                                     int maTexCoordHanddle,
                                     float[] texBuffer,
                                     int textureIdY,
                                     int muYHandle,
                                     int textureIdU,
                                     int muUHandle,
                                     int textureIdV,
                                     int muVHandle,
                                     short[] indexBuffer);

    private native void nativeDestroy();

    private native void rebuild(long handle);

    //自动模式下按半径与宽高的接近程度判断相机类型
    private FishEyeRender.CameraType calRealCamera(int frameWidth, int frameHeight) {
        // Example: radius 540 on 1920x1080 gives |1080 - 1920| = 840 against |1080 - 1080| = 0, so
        // TYPE_130W. Ties also go to TYPE_130W, and a type other than AUTO is returned unchanged.
        FishEyeRender.CameraType cameraType = mCameraType;
        if (mCameraType == FishEyeRender.CameraType.TYPE_AUTO) {
            if (Math.abs(mFrameR * 2 - frameWidth) < Math.abs(mFrameR * 2 - frameHeight)) {
                cameraType = FishEyeRender.CameraType.TYPE_100W;
            } else {
                cameraType = FishEyeRender.CameraType.TYPE_130W;
            }
        }

        return cameraType;
    }

    private void render(float[] mvpMat) {
        // Null after destroy until the next update builds it again.
        if (mSkeleton == null) {
            return;
        }

        if (mProgram == null) {
            if (mHasDestoryed) {
                return;
            }
            mProgram = new YuvProgram();
            mProgram.create();
        }

        // Culling is switched on even when the checks below then skip the draw.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        if (mSkeleton.getVertexBuffer() == null || mSkeleton.getTexBuffer() == null ||
                mSkeleton.getIndexBuffer() == null) {
            return;
        }

        // The buffers can still hold an earlier build while a reset has cleared the flag, so
        // drawing waits for the rebuild.
        if (!mSkeletonBuilt) {
            return;
        }

        // Lets the program refresh its Y, U and V textures before the native draw binds their ids.
        mProgram.updateTextureIfNeed();

        nativeRender(mSkeleton.getHandle(), mProgram.getProgram(),
                mProgram.getMu_MVPMatrixHandle(), mvpMat,
                mProgram.getMa_PositionHandle(), mSkeleton.getVertexBuffer(),
                mProgram.getMa_TexCoordHanddle(), mSkeleton.getTexBuffer(),
                mProgram.getmTextureIdY(), mProgram.getMu_yHandle(), mProgram.getmTextureIdU(),
                mProgram.getMu_uHandle(), mProgram.getmTextureIdV(), mProgram.getMu_vHandle(),
                mSkeleton.getIndexBuffer());
    }

}
