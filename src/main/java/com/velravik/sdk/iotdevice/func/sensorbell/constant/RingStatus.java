/*
 * Maps doorbell ring codes to constants: 0 is CLOSE and 1 is OPEN. getStatusValue gives the code
 * sent as the control argument.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.constant;

/**
 * 门铃状态
 */
public enum RingStatus {
    CLOSE(0),
    OPEN(1);

    private int status;

    private RingStatus(int status) {
        this.status = status;
    }

    public int getStatusValue() {
        return this.status;
    }

    /**
     * Unknown codes fall back to CLOSE rather than null.
     */
    public static RingStatus getRingStatus(int status) {
        if (CLOSE.status == status) {
            return CLOSE;
        }

        if (OPEN.status == status) {
            return OPEN;
        }

        return CLOSE;
    }

}
