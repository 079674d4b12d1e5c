package com.velravik.sdk.platform.constant.iotdevice;

/**
 * The period data statistics are grouped by.
 */
public enum QueryArgType {
    DAY(1),
    WEEK(2),
    MONTH(3);

    /**
     * Period codes run from 1 to 3. They are not ordinals, which start at 0.
     */
    private int type;

    QueryArgType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
