package com.hw.velravik.camera.devsetting.view;

/**
 * Receives the sharing state as ready-to-show text, not as a flag.
 */
public interface DevShareView {
    /** shareStr: text telling whether the device is shared */
    void devShareUser(String shareStr);
}
