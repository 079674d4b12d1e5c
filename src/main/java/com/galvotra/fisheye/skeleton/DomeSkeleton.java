package com.galvotra.fisheye.skeleton;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Mesh of a hemisphere (the dome) textured with the round picture of a fisheye lens: the apex
 * (polar angle 0) is at (0,-1,0) and maps to the centre of the frame, the rim (90 degrees) lies in
 * the y = 0 plane and maps to the lens circle of radius r (equidistant projection).
 */
public class DomeSkeleton {
    private static final int RINGS = 64;
    private static final int SEGMENTS = 128;
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    private int mFrameWidth;
    private int mFrameHeight;
    private int mRadius;
    private volatile float[] mVertexBuffer;
    private volatile float[] mTexBuffer;
    private volatile short[] mIndexBuffer;
    /**
     * Identifies the current geometry for the renderer; a new one is taken on every build.
     */
    private volatile long mHandle;

    public void setParams(int frameWidth, int frameHeight, int radius) {
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        mRadius = radius;
    }

    /**
     * Returns false and keeps the previous mesh while any parameter is not positive.
     */
    public synchronized boolean buildSkeleton() {
        if (mFrameWidth <= 0 || mFrameHeight <= 0 || mRadius <= 0) {
            return false;
        }
        int count = (RINGS + 1) * (SEGMENTS + 1);
        float[] vertices = new float[count * 3];
        float[] tex = new float[count * 2];
        float cx = mFrameWidth / 2f;
        float cy = mFrameHeight / 2f;
        int v = 0;
        int t = 0;
        for (int ring = 0; ring <= RINGS; ring++) {
            // Theta only runs from 0 to 90 degrees, so the mesh is the lower hemisphere from the
            // apex to the rim.
            double theta = Math.PI / 2 * ring / RINGS;
            float sinTheta = (float) Math.sin(theta);
            float cosTheta = (float) Math.cos(theta);
            // Frame radius grows linearly with theta (equidistant). For example, radius 500 gives
            // r = 250 at ring 32, which is 45 degrees.
            float r = mRadius * ring / (float) RINGS;
            for (int seg = 0; seg <= SEGMENTS; seg++) {
                double phi = 2 * Math.PI * seg / SEGMENTS;
                float cosPhi = (float) Math.cos(phi);
                float sinPhi = (float) Math.sin(phi);
                vertices[v++] = sinTheta * cosPhi;
                vertices[v++] = -cosTheta;
                vertices[v++] = sinTheta * sinPhi;
                // Coordinates are normalised to 0..1 around the frame centre. For example, width
                // 1920, r = 500 and phi = 0 give u = (960 + 500) / 1920, about 0.76.
                tex[t++] = (cx + r * cosPhi) / mFrameWidth;
                tex[t++] = (cy + r * sinPhi) / mFrameHeight;
            }
        }
        short[] indices = new short[RINGS * SEGMENTS * 6];
        int i = 0;
        for (int ring = 0; ring < RINGS; ring++) {
            for (int seg = 0; seg < SEGMENTS; seg++) {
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
        mVertexBuffer = vertices;
        mTexBuffer = tex;
        mIndexBuffer = indices;
        // Handles start at 1, so the 0 left by destroy() never names a built mesh. The handle is
        // written last, after the buffers.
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

    /**
     * After this the getters return null and getHandle() returns 0 until the next successful
     * build.
     */
    public synchronized void destroy() {
        mVertexBuffer = null;
        mTexBuffer = null;
        mIndexBuffer = null;
        mHandle = 0;
    }
}
