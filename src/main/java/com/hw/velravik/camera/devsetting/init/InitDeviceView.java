/*
 * Callbacks through which device initialization reports loading state, errors, restart and reset
 * success, and SD-card format start, progress and outcome.
 */
package com.hw.velravik.camera.devsetting.init;

/**
 * 设备初始化 view
 */
public interface InitDeviceView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void onRestartSucc();

    void onFormatSDProgress(int progress);

    void onFormatSDStart();

    void onFormatSDSucc();

    void onFormatSDFailure(String message);

    void onResetSucc();

}
