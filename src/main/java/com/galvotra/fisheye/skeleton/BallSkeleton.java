/*
 * Builds a unit-sphere triangle mesh with 65 rings of 129 vertices and texture coordinates that
 * spread the whole frame over the sphere. setParams must give a positive frame size first,
 * otherwise buildSkeleton returns false and keeps any earlier mesh. The size only gates the build;
 * the geometry is the same for any positive size. Each successful build publishes new arrays
 * through volatile fields and takes a new handle, so readers can tell that the mesh changed.
 */
package com.galvotra.fisheye.skeleton;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Mesh of a unit sphere textured with a full panorama frame: longitude along the frame width,
 * latitude along its height.
 */
public class BallSkeleton {
    private static final int RINGS = 64;
    private static final int SEGMENTS = 128;
    /**
     * Shared by all instances, so no two builds in the process get the same handle.
     */
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private int mFrameWidth;
    private int mFrameHeight;
    private volatile float[] mVertexBuffer;
    private volatile float[] mTexBuffer;
    private volatile short[] mIndexBuffer;
    private volatile long mHandle;

    public void setParams(int frameWidth, int frameHeight) {
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
    }

    public synchronized boolean buildSkeleton() {
        if (mFrameWidth <= 0 || mFrameHeight <= 0) {
            return false;
        }
        // There are 65 x 129 = 8385 vertices. The last column repeats the first position with u=1
        // so the texture seam closes, and every index fits in a short.
        int count = (RINGS + 1) * (SEGMENTS + 1);
        float[] vertices = new float[count * 3];
        float[] tex = new float[count * 2];
        int v = 0;
        int t = 0;
        for (int ring = 0; ring <= RINGS; ring++) {
            // Theta runs from 0 at the top pole (y=1) to pi at the bottom (y=-1), with v running
            // from 0 to 1 along the same path.
            double theta = Math.PI * ring / RINGS;
            float sinTheta = (float) Math.sin(theta);
            float cosTheta = (float) Math.cos(theta);
            for (int seg = 0; seg <= SEGMENTS; seg++) {
                double phi = 2 * Math.PI * seg / SEGMENTS;
                vertices[v++] = sinTheta * (float) Math.cos(phi);
                vertices[v++] = cosTheta;
                vertices[v++] = sinTheta * (float) Math.sin(phi);
                tex[t++] = seg / (float) SEGMENTS;
                tex[t++] = ring / (float) RINGS;
            }
        }
        short[] indices = new short[RINGS * SEGMENTS * 6];
        int i = 0;
        for (int ring = 0; ring < RINGS; ring++) {
            for (int seg = 0; seg < SEGMENTS; seg++) {
                // Vertex a sits at (ring, seg) and b directly below it on the next ring. Each quad
                // becomes the triangles (a, b, a+1) and (a+1, b, b+1), for 64 x 128 x 6 = 49152
                // indices.
                short a = (short) (ring * (SEGMENTS + 1) + seg);
                short b = (short) (a + SEGMENTS + 1);
                indices[i++] = a;
                indices[i++] = b;
                indices[i++] = (short) (a + 1);
                indices[i++] = (short) (a + 1);
                indices[i++] = b;
                indices[i++] = (short) (b + 1);
            }
        }
        // The arrays are assigned only after they are complete, so a reader on another thread
        // never sees a partly filled mesh through these fields.
        mVertexBuffer = vertices;
        mTexBuffer = tex;
        mIndexBuffer = indices;
        mHandle = sNextHandle.getAndIncrement();
        return true;
    }

    public float[] getVertexBuffer() {
        return mVertexBuffer;
    }

    public float[] getTexBuffer() {
        return mTexBuffer;
    }

    public short[] getIndexBuffer() {
        return mIndexBuffer;
    }

    public long getHandle() {
        return mHandle;
    }
}
