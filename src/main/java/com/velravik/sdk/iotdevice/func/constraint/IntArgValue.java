/*
 * Integer range form of ArgValue, with long fields so that ranges can go beyond the int range.
 * Nothing here checks that minVal is at most maxVal or that the step is positive.
 */
package com.velravik.sdk.iotdevice.func.constraint;

/**
 * Range of a long argument: min, max and step.
 */
public class IntArgValue implements ArgValue {
    private long minVal;
    private long maxVal;
    private long stepLength;

    public long getMinVal() {
        return minVal;
    }

    public void setMinVal(long minVal) {
        this.minVal = minVal;
    }

    public long getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(long maxVal) {
        this.maxVal = maxVal;
    }

    public long getStepLength() {
        return stepLength;
    }

    public void setStepLength(long stepLength) {
        this.stepLength = stepLength;
    }
}
