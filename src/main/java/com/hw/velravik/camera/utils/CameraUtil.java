/*
 * Probes the camera by opening the default device with the legacy Camera API and releasing it at
 * once; any exception counts as unavailable.
 */
package com.hw.velravik.camera.utils;

import android.hardware.Camera;

public class CameraUtil {
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean isAvailable = false;
        try {
            // 抛出异常：失败
            camera = Camera.open();
            isAvailable = camera != null; // 打开成功  
        } catch (Exception e) {
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return isAvailable;
    }
}
