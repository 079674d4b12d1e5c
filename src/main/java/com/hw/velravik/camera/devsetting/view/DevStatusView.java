package com.hw.velravik.camera.devsetting.view;

/**
 * Camera on/off status: 0 on, 1 off (sleeping).
 */
public interface DevStatusView {
    void onGetDevStatus(int status);

    /**
     * status uses the same values as onGetDevStatus: 0 on, 1 off.
     */
    void onSetDevStatus(int status);

    void onError(String msg);
}
