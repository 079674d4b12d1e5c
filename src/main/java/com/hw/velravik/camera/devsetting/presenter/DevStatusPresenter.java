package com.hw.velravik.camera.devsetting.presenter;

/**
 * Camera on/off status: 0 on, 1 off (sleeping).
 */
public interface DevStatusPresenter {
    void getDevStatus(String deviceId);

    /**
     * status 1 puts the camera to sleep, and 0 wakes it.
     */
    void setDevStatus(String deviceId, int status);
}
