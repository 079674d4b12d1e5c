/*
 * Stores eye, target and up vector as public fields and rebuilds the view matrix from them on
 * every getMatrix call. save and restore keep one snapshot, and interpolate blends two cameras
 * component by component.
 */
package com.galvotra.fisheye.action;

import android.opengl.Matrix;

/**
 * The camera: eye position, the point looked at and the up vector (as for Matrix.setLookAtM).
 */
public class ViewAction implements Cloneable {
    public float eyeX;
    public float eyeY;
    public float eyeZ;
    public float lookAtX;
    public float lookAtY;
    public float lookAtZ;
    public float upX;
    public float upY;
    public float upZ;

    /**
     * clone goes through the constructor, so the snapshot has no saved value of its own.
     */
    private ViewAction saved;

    public ViewAction(float eyeX, float eyeY, float eyeZ, float lookAtX, float lookAtY, float lookAtZ,
                      float upX, float upY, float upZ) {
        this.eyeX = eyeX;
        this.eyeY = eyeY;
        this.eyeZ = eyeZ;
        this.lookAtX = lookAtX;
        this.lookAtY = lookAtY;
        this.lookAtZ = lookAtZ;
        this.upX = upX;
        this.upY = upY;
        this.upZ = upZ;
    }

    public float[] getMatrix() {
        float[] m = new float[16];
        // setLookAtM normalises the up vector. Up must not be zero or parallel to the line from
        // eye to lookAt, otherwise the cross products are zero and the matrix degenerates.
        Matrix.setLookAtM(m, 0, eyeX, eyeY, eyeZ, lookAtX, lookAtY, lookAtZ, upX, upY, upZ);
        return m;
    }

    public void save() {
        saved = clone();
    }

    public void restore() {
        if (saved == null) {
            return;
        }
        eyeX = saved.eyeX;
        eyeY = saved.eyeY;
        eyeZ = saved.eyeZ;
        lookAtX = saved.lookAtX;
        lookAtY = saved.lookAtY;
        lookAtZ = saved.lookAtZ;
        upX = saved.upX;
        upY = saved.upY;
        upZ = saved.upZ;
    }

    @Override
    public ViewAction clone() {
        return new ViewAction(eyeX, eyeY, eyeZ, lookAtX, lookAtY, lookAtZ, upX, upY, upZ);
    }

    /**
     * Linear blending moves the eye along a straight line, so eyeX going from 0 to 4 at value 0.25
     * gives 1. Up is blended the same way, so going from (0,1,0) to (0,-1,0) at 0.5 gives a zero
     * up vector.
     */
    public static ViewAction interpolate(ViewAction start, ViewAction end, float value) {
        return new ViewAction(
                ModelAction.lerp(start.eyeX, end.eyeX, value),
                ModelAction.lerp(start.eyeY, end.eyeY, value),
                ModelAction.lerp(start.eyeZ, end.eyeZ, value),
                ModelAction.lerp(start.lookAtX, end.lookAtX, value),
                ModelAction.lerp(start.lookAtY, end.lookAtY, value),
                ModelAction.lerp(start.lookAtZ, end.lookAtZ, value),
                ModelAction.lerp(start.upX, end.upX, value),
                ModelAction.lerp(start.upY, end.upY, value),
                ModelAction.lerp(start.upZ, end.upZ, value));
    }
}
