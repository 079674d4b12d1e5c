/*
 * Double-valued range form of ArgValue, the counterpart of IntArgValue for non-integer arguments.
 * It is a plain bean, so nothing here checks that minVal is at most maxVal or that stepLength is
 * positive.
 */
package com.velravik.sdk.iotdevice.func.constraint;

/**
 * Range of a double argument: min, max and step.
 */
public class DoubleArgValue implements ArgValue {
    private double minVal;
    private double maxVal;
    private double stepLength;

    public double getMinVal() {
        return minVal;
    }

    public void setMinVal(double minVal) {
        this.minVal = minVal;
    }

    public double getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(double maxVal) {
        this.maxVal = maxVal;
    }

    public double getStepLength() {
        return stepLength;
    }

    public void setStepLength(double stepLength) {
        this.stepLength = stepLength;
    }
}
