/*
 * Maps door-magnet state codes to constants: 0 is CLOSE and 1 is OPEN.
 */
package com.velravik.sdk.iotdevice.func.magnet.constatnt;

/**
 * 门磁状态
 */
public enum MagnetStatus {
    CLOSE(0),
    OPEN(1);

    private int status;

    private MagnetStatus(int status) {
        this.status = status;
    }

    public int getStatusValue() {
        return this.status;
    }


    /**
     * Any other code, such as 7, falls back to CLOSE instead of null.
     */
    public static MagnetStatus getRingStatus(int status) {
        if (CLOSE.status == status) {
            return CLOSE;
        }

        if (OPEN.status == status) {
            return OPEN;
        }

        return CLOSE;
    }
}
