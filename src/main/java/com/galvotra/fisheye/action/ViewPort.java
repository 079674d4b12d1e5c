package com.galvotra.fisheye.action;

import android.opengl.GLES20;

/**
 * GL viewport of the render; scene changes may enlarge it beyond the surface and reset() puts it
 * back to the size it was made with.
 */
public class ViewPort {
    public int viewPortX;
    public int viewPortY;
    public int viewPortWidth;
    public int viewPortHeight;

    /**
     * Final copies of the constructor values, so reset() always returns to the first size whatever
     * the public fields became.
     */
    private final int originX;
    private final int originY;
    private final int originWidth;
    private final int originHeight;

    public ViewPort(int x, int y, int width, int height) {
        originX = viewPortX = x;
        originY = viewPortY = y;
        originWidth = viewPortWidth = width;
        originHeight = viewPortHeight = height;
    }

    /**
     * Needs the GL thread with a current context; a negative width or height makes GL reject the
     * call.
     */
    public void renderViewPort() {
        GLES20.glViewport(viewPortX, viewPortY, viewPortWidth, viewPortHeight);
    }

    public void reset() {
        viewPortX = originX;
        viewPortY = originY;
        viewPortWidth = originWidth;
        viewPortHeight = originHeight;
    }
}
