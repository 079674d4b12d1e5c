package com.galvotra.fisheye.actor;

import com.galvotra.fisheye.action.ModelAction;
import com.galvotra.fisheye.action.ProjectionAction;
import com.galvotra.fisheye.action.ViewAction;

/**
 * Turns a scene's model, projection and view into the matrix objects are drawn with.
 */
public interface IActor {
    /**
     * Recomputes the MVP matrix; call it before getMVPMatrix for the frame being drawn.
     */
    void conduct(ModelAction model, ProjectionAction projection, ViewAction view);

    float[] getMVPMatrix();
}
