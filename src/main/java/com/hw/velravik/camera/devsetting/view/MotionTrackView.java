/*
 * Callbacks for a device's motion tracking status: the read result, a successful set, and errors.
 */
package com.hw.velravik.camera.devsetting.view;

import com.velravik.sdk.device.constant.MotionTrackStatus;

public interface MotionTrackView {
    void onGetMotionTrackStatus(MotionTrackStatus status);

    void onSetMotionTrackStatus();

    void onMotionError(String msg);
}
