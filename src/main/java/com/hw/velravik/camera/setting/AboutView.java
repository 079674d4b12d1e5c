package com.hw.velravik.camera.setting;

/**
 * Outcome of stopping the service from the about screen.
 */
public interface AboutView {
    void onStopServiceSuccess();

    /**
     * Called instead of onStopServiceSuccess when stopping fails; message carries the reason.
     */
    void onStopServiceError(String message);
}
