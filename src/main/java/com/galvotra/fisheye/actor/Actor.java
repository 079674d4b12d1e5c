/*
 * Combines model, view and projection into one matrix stored in the actor. getMVPMatrix returns
 * identity until conduct has run.
 */
package com.galvotra.fisheye.actor;

import android.opengl.Matrix;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;

public class Actor implements IActor {
    private final float[] mMVPMatrix = new float[16];

    public Actor() {
        Matrix.setIdentityM(mMVPMatrix, 0);
    }

    @Override
    public void conduct(ModelAction model, ProjectionAction projection, ViewAction view) {
        float[] viewModel = new float[16];
        // multiplyMM(result, lhs, rhs) computes lhs·rhs, so the result is P·V·M: model first, then
        // view, then projection. getMVPMatrix hands back this same array, so callers see later
        // conduct results.
        Matrix.multiplyMM(viewModel, 0, view.getMatrix(), 0, model.getMatrix(), 0);
        Matrix.multiplyMM(mMVPMatrix, 0, projection.getMatrix(), 0, viewModel, 0);
    }

    @Override
    public float[] getMVPMatrix() {
        return mMVPMatrix;
    }
}
