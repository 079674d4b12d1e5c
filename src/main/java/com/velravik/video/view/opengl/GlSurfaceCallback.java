package com.velravik.video.view.opengl;

public interface GlSurfaceCallback {
    /**
     * Follows the GL surface: created, resized to width by height, destroyed.
     */
    void surfaceCreated();

    void surfaceChanged(int width, int height);

    void surfaceDestroyed();
}
