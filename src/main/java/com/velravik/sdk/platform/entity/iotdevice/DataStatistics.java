package com.velravik.sdk.platform.entity.iotdevice;

/**
 * One value of a device's statistics and its time.
 */
public class DataStatistics {
    /**
     * A plain long. This class sets no unit or epoch for it.
     */
    private long time;
    private double value;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
