package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

/**
 * A device whose channels share one picture laid out by a channel matrix.
 */
public class MultiChannelDevice {
    private final Device device;
    private final int[][] matrix;

    public MultiChannelDevice(Device device, int[][] matrix) {
        this.device = device;
        this.matrix = matrix;
    }

    public Device getDevice() {
        return device;
    }

    public int[][] getMatrix() {
        return matrix;
    }
}
