/*
 * Holds a filter mode with its int values, and reports the filter as incomplete when the values
 * array is absent.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

/**
 * Filter of an alarm component (see BcInfo).
 */
public class BcFilter implements CheckNullAble {
    int filter_mode;
    /**
     * The array reference is stored and returned as is, so a caller's later changes to it show up
     * here.
     */
    int[] filter_values;

    public int getFilter_mode() {
        return filter_mode;
    }

    public void setFilter_mode(int filter_mode) {
        this.filter_mode = filter_mode;
    }

    public int[] getFilter_values() {
        return filter_values;
    }

    public void setFilter_values(int[] filter_values) {
        this.filter_values = filter_values;
    }

    @Override
    public boolean checkNull() {
        // Only the array is checked. filter_mode is a primitive and defaults to 0, so a filter
        // with no mode set still passes.
        return filter_values == null;
    }

    @Override
    public String toString() {
        return "BcFilter{" +
                "filter_mode=" + filter_mode +
                ", filter_values=" + Arrays.toString(filter_values) +
                '}';
    }
}
