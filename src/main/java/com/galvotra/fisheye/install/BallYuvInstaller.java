/*
 * Draws a fisheye ball textured from YUV frames. The first valid frame passed to update sizes and
 * builds the ball skeleton once. That and every later frame are then handed to the program as Y, U
 * and V planes. drawSelf renders only after that build, passing the skeleton's buffers and the
 * program's handles to a native draw. Both update and drawSelf hold the same lock, so a build or
 * plane upload never runs during a draw. onSurfaceCreated creates the program, and the other
 * interface methods do nothing.
 */
package com.galvotra.fisheye.install;

import com.galvotra.fisheye.object.IObject;
import com.galvotra.fisheye.object.IUpdate;
import com.galvotra.fisheye.program.BallYuvProgram;
import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;
import com.galvotra.fisheye.skeleton.BallSkeleton;

public class BallYuvInstaller implements IUpdate, IObject {

    private BallYuvProgram mProgram;

    private BallSkeleton mSkeleton;

    /**
     * Guards the one-time skeleton build and each plane upload against drawSelf, which takes the
     * same lock.
     */
    private final Object lock = new Object();

    /**
     * Volatile so drawSelf can test it before taking the lock; it is set once and nothing here
     * clears it.
     */
    private volatile boolean mHasSkeletonBuilt ;

    public BallYuvInstaller() {
        mSkeleton = new BallSkeleton();
        mProgram = new BallYuvProgram();
    }

    @Override
    public void update(byte[] y, byte[] u, byte[] v, int width, int height) {

        // Incomplete or zero-sized frames are dropped, so the skeleton is only ever built with a
        // positive width and height.
        if (y == null || u == null || v == null || width <= 0 || height <= 0) {
            return;
        }

        synchronized (lock) {
            // Only the first valid frame sizes the skeleton; later frames of another size do not
            // rebuild it, because resetFrameSize is empty.
            if (!mHasSkeletonBuilt) {
                mSkeleton.setParams(width, height);
                mSkeleton.buildSkeleton();
                mHasSkeletonBuilt = true;
            }

            if (mHasSkeletonBuilt) {
                mProgram.update(y, u, v, width, height);
            }
        }
    }

    @Override
    public void drawSelf(float[] mvpMat) {


        // This unlocked check skips the lock until a frame has arrived, and the flag is tested
        // again under the lock.
        if (!mHasSkeletonBuilt) {
            return ;
        }

        synchronized (lock) {
            if (!mHasSkeletonBuilt) {
                return;
            }
            render(mvpMat);

        }
    }

    @Override
    public void resetFrameSize(int width, int height) {

    }

    @Override
    public void onSurfaceCreated() {
        mProgram.create();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }

    @Override
    public void clear(){
    }

    @Override
    public void resetCameraType(FishEyeRender.CameraType cameraType) {
    }

    @Override
    public void setCutRadiusPx(int centerCut) {

    }

    @Override
    public void setMode(SceneMode mode) {

    }

    @Override
    public String getConfigText() {
        return null;
    }

    @Override
    public void destroy(){
    }

    private native void nativeRender(long skeleton, int program,
                                     int muMVPMatrixHandle, float[] mvpMatrix,
                                     int maPositionHandle, float[] vertexBuffer,
                                     int maTexCoordHanddle, float[] texBuffer,
                                     int textureIdY, int muYHandle, int textureIdU,
                                     int muUHandle, int textureIdV, int muVHandle,
                                     short[] indexBuffer);

    private void render(float[] mvpMat) {
        // If any skeleton buffer is still null, the frame is skipped and nothing is drawn.
        if (mSkeleton.getVertexBuffer() == null || mSkeleton.getIndexBuffer() == null ||
                mSkeleton.getTexBuffer() == null ) {
            return;
        }

        // Lets the program refresh its Y, U and V textures before the native draw binds their ids.
        mProgram.updateTextureIfNeed();
        nativeRender(mSkeleton.getHandle(), mProgram.getProgram(),
                mProgram.getMu_MVPMatrixHandle(), mvpMat,
                mProgram.getMa_PositionHandle(), mSkeleton.getVertexBuffer(),
                mProgram.getMa_TexCoordHanddle(), mSkeleton.getTexBuffer(),
                mProgram.getmTextureIdY(), mProgram.getMu_yHandle(),
                mProgram.getmTextureIdU(), mProgram.getMu_uHandle(),
                mProgram.getmTextureIdV(), mProgram.getMu_vHandle(),
                mSkeleton.getIndexBuffer());
    }

}
