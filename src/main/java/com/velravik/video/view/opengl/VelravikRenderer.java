/*
 * This is the contract for renderers given to a GLSurfaceView. On top of the Renderer surface and
 * draw callbacks, it adds ways to feed frames, stop or clear the display, take screenshots, move
 * and scale the picture, and set fisheye options. ScreenShotHelper calls screenShot on it directly
 * and leaves the saving and broadcasting to the implementation.
 */
package com.velravik.video.view.opengl;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.galvotra.fisheye.render.FishEyeRender;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.velravik.video.sdk.player.ShowMode;

import java.nio.ByteBuffer;

/**
 * A GLSurfaceView renderer of decoded video: the plain YUV renderer or the fisheye one.
 */
public interface VelravikRenderer extends GLSurfaceView.Renderer {

    void setDeviceType(DeviceType deviceType);

    void setShowMode(ShowMode showMode);

    void forceRender();

    void stopDisplay(boolean drawBlack);

    void stopRenderData(boolean stop);

    /**
     * There are three ways to feed frames: one packed YUV buffer, separate planes with their row
     * pitches, or a size alone.
     */
    void update(ByteBuffer yuv, int width, int height);

    void update(byte[] y, byte[] u, byte[] v, int yPitch, int uvPitch, int width, int height);

    void update(int width, int height);

    void screenShot(String filePath, boolean thumbnail, boolean sendBroadcast);

    void setScreenShotCallback(ScreenShotHelper.OnScreenshotCallback callback);

    void changeRenderSize(float pointXRate, float pointYRate, float widthRate, float heightRate);

    void changeRenderRoundTo(float x, float y);

    void changeRenderBoundBy(float dx, float dy);

    float getBoundX();

    float getBoundY();

    int getTransX();

    int getTransY();

    void clearGlCache(boolean drawBlack);

    void setFishEyeOrientation(FishEyeRender.DisplayScene scene);

    FishEyeRender.DisplayScene getFishEyeOrientation();

    void setCutRadiusPx(int px);

    int getCutRadiusPx();

    Surface getSurface();

    String getCurrConfigText();

    void setFishConfigure(FishEyeRender.DataSourceType sourceType, FishEyeRender.FishConfigure configure);

    void setFishConfigure(FishEyeRender.DataSourceType sourceType, String configure);

    void setCameraType(FishEyeRender.CameraType cameraType);

    void destory();
}
