/*
 * Command request carrying a channel number, an int array of channels with a separate count, and
 * two matrix dimensions.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import java.util.Arrays;

public class SetChanADVRequest extends BaseCmdRequest {
    int ch_no;
    int chans_count;
    /**
     * chans_count is stored apart from chans and is never derived from it, so callers must keep
     * the two consistent, for example chans set to {1, 2, 3} together with chans_count 3.
     */
    int[] chans;
    int matrix_x;
    int matrix_y;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public int getChans_count() {
        return chans_count;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public int[] getChans() {
        return chans;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }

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

    /**
     * Only the array is checked; matrix_x, matrix_y and chans_count are primitives that default to
     * 0 and cannot be null.
     */
    @Override
    public boolean checkNull() {
        return chans == null;
    }

    @Override
    public String toString() {
        return "SetChanADVRequest{" +
                "ch_no=" + ch_no +
                ", chans_count=" + chans_count +
                ", chans=" + Arrays.toString(chans) +
                ", matrix_x=" + matrix_x +
                ", matrix_y=" + matrix_y +
                '}';
    }
}
