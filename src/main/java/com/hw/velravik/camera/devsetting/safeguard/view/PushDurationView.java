/*
 * Callback contract through which a push-duration value that was read or set, or an error message,
 * reaches a screen.
 */
package com.hw.velravik.camera.devsetting.safeguard.view;

public interface PushDurationView {
    void onError(String msg);
    void onGetPushDuration(int duration);
    void onSeTPushDuration(int duration);
}
