package com.galvotra.fisheye.object;

/**
 * Takes decoded YUV420 planar frames.
 */
public interface IUpdate {
    /**
     * u and v are quarter-size planes, each width/2 by height/2.
     */
    void update(byte[] y, byte[] u, byte[] v, int width, int height);

    default void clear() {
    }
}
