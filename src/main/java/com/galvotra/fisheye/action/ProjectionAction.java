/*
 * Keeps the frustum bounds as public fields and builds a projection matrix from them on each
 * getMatrix call. It supports one saved snapshot, and interpolate blends two frustums through
 * ModelAction.lerp.
 */
package com.galvotra.fisheye.action;

import android.opengl.Matrix;

/**
 * Perspective frustum (as for Matrix.frustumM).
 */
public class ProjectionAction implements Cloneable {
    public float left;
    public float right;
    public float bottom;
    public float top;
    public float near;
    public float far;

    private ProjectionAction saved;

    public ProjectionAction(float left, float right, float bottom, float top, float near, float far) {
        this.left = left;
        this.right = right;
        this.bottom = bottom;
        this.top = top;
        this.near = near;
        this.far = far;
    }

    public float[] getMatrix() {
        float[] m = new float[16];
        // Each call returns a new array. frustumM throws IllegalArgumentException when left equals
        // right, bottom equals top, near equals far, or near or far is not positive.
        Matrix.frustumM(m, 0, left, right, bottom, top, near, far);
        return m;
    }

    public void save() {
        // Only one snapshot is kept; a later save replaces it, and restore can be repeated.
        saved = clone();
    }

    public void restore() {
        if (saved == null) {
            return;
        }
        left = saved.left;
        right = saved.right;
        bottom = saved.bottom;
        top = saved.top;
        near = saved.near;
        far = saved.far;
    }

    @Override
    public ProjectionAction clone() {
        return new ProjectionAction(left, right, bottom, top, near, far);
    }

    /**
     * Each bound is blended on its own, so near going from 1 to 3 at value 0.5 gives 2. Blended
     * frustums must still meet frustumM's rules for getMatrix to work.
     */
    public static ProjectionAction interpolate(ProjectionAction start, ProjectionAction end, float value) {
        return new ProjectionAction(
                ModelAction.lerp(start.left, end.left, value),
                ModelAction.lerp(start.right, end.right, value),
                ModelAction.lerp(start.bottom, end.bottom, value),
                ModelAction.lerp(start.top, end.top, value),
                ModelAction.lerp(start.near, end.near, value),
                ModelAction.lerp(start.far, end.far, value));
    }
}
