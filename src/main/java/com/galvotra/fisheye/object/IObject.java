package com.galvotra.fisheye.object;

import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;

/**
 * A drawable model of the fisheye picture (dome or ball), drawn on the GL thread.
 */
public interface IObject {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void drawSelf(float[] mvpMat);

    void resetFrameSize(int width, int height);

    void resetCameraType(FishEyeRender.CameraType cameraType);

    void setCutRadiusPx(int centerCut);

    void setMode(SceneMode mode);

    /**
     * Text in the "width_height_cameraType_cutRadius" form that FishConfigure.fromText reads back.
     */
    String getConfigText();

    void destroy();
}
