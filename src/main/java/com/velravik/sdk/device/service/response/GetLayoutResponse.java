/*
 * Bean for a device command reply holding two matrix sizes, a channel count and an int array of
 * channels, with getters, setters and a toString that lists the array.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;
import java.util.Arrays;

public class GetLayoutResponse extends BaseCmdResponse {
    /**
     * Both matrix sizes are plain ints; no sign or range check is made here.
     */
    int matrix_x;
    int matrix_y;
    /**
     * Stored apart from chans; nothing here checks it against chans.length or against the matrix
     * sizes.
     */
    int chans_count;
    int[] chans;

    public int getMatrix_x() {
        return matrix_x;
    }

    public void setMatrix_x(int matrix_x) {
        this.matrix_x = matrix_x;
    }

    public int getMatrix_y() {
        return matrix_y;
    }

    public void setMatrix_y(int matrix_y) {
        this.matrix_y = matrix_y;
    }

    public int getChans_count() {
        return chans_count;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    /**
     * Returns the stored array itself, not a copy, so edits by a caller change this object.
     */
    public int[] getChans() {
        return chans;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }

    @Override
    public String toString() {
        return "GetLayoutResponse{" +
                "matrix_x=" + matrix_x +
                ", matrix_y=" + matrix_y +
                ", chans_count=" + chans_count +
                ", chans=" + Arrays.toString(chans) +
                '}';
    }
}
