/*
 * Keeps a pose as public fields and builds a fresh 4x4 column-major matrix from them. save and
 * restore keep one snapshot and roll back to it, and interpolate blends two poses. lerp is shared
 * with the projection and view classes.
 */
package com.galvotra.fisheye.action;

import android.opengl.Matrix;

/**
 * Pose of the model: scale, then rotation about x, y and z (degrees), then translation.
 */
public class ModelAction implements Cloneable {
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleZ = 1f;
    public float rotateX;
    public float rotateY;
    public float rotateZ;
    public float translateX;
    public float translateY;
    public float translateZ;

    /**
     * Only one snapshot is kept. A second save overwrites it, and restore leaves it in place, so
     * the same pose can be restored again.
     */
    private ModelAction saved;

    /**
     * Each Matrix call post-multiplies, giving T·Rx·Ry·Rz·S. Applied to a vertex, scale acts
     * first, then rotation about z, then y, then x, and translation last. Reordering these calls
     * changes the result.
     */
    public float[] getMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, translateX, translateY, translateZ);
        Matrix.rotateM(m, 0, rotateX, 1f, 0f, 0f);
        Matrix.rotateM(m, 0, rotateY, 0f, 1f, 0f);
        Matrix.rotateM(m, 0, rotateZ, 0f, 0f, 1f);
        Matrix.scaleM(m, 0, scaleX, scaleY, scaleZ);
        return m;
    }

    public void save() {
        // clone makes an independent copy, so later edits to this pose leave the snapshot
        // unchanged.
        saved = clone();
    }

    public void restore() {
        // Before any save, restore leaves the pose as it is.
        if (saved == null) {
            return;
        }
        copyFrom(saved);
    }

    private void copyFrom(ModelAction o) {
        scaleX = o.scaleX;
        scaleY = o.scaleY;
        scaleZ = o.scaleZ;
        rotateX = o.rotateX;
        rotateY = o.rotateY;
        rotateZ = o.rotateZ;
        translateX = o.translateX;
        translateY = o.translateY;
        translateZ = o.translateZ;
    }

    @Override
    public ModelAction clone() {
        ModelAction m = new ModelAction();
        m.copyFrom(this);
        return m;
    }

    /**
     * Linear blend: value 0 gives start, 1 gives end.
     */
    public static ModelAction interpolate(ModelAction start, ModelAction end, float value) {
        // value is not clamped: 1.5 goes half the distance past end, so rotateY from 0 to 90 gives
        // 135.
        ModelAction m = new ModelAction();
        m.scaleX = lerp(start.scaleX, end.scaleX, value);
        m.scaleY = lerp(start.scaleY, end.scaleY, value);
        m.scaleZ = lerp(start.scaleZ, end.scaleZ, value);
        m.rotateX = lerp(start.rotateX, end.rotateX, value);
        m.rotateY = lerp(start.rotateY, end.rotateY, value);
        m.rotateZ = lerp(start.rotateZ, end.rotateZ, value);
        m.translateX = lerp(start.translateX, end.translateX, value);
        m.translateY = lerp(start.translateY, end.translateY, value);
        m.translateZ = lerp(start.translateZ, end.translateZ, value);
        return m;
    }

    /**
     * For example, lerp(2, 4, 0.25) = 2 + 2 × 0.25 = 2.5.
     */
    static float lerp(float start, float end, float value) {
        return start + (end - start) * value;
    }
}
