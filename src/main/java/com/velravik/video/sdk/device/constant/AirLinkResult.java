/*
 * Maps the integer codes 0, 1 and 2 to success, timeout and error results; valueOf(int) returns
 * null for any other code.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Result of micro link
 */
public enum AirLinkResult {
    SUCCESS(0), TIMEOUT(1), ERROR(2);

    private int num;

    AirLinkResult(int num) {
        this.num = num;
    }

    public static AirLinkResult valueOf(int num) {
        if (SUCCESS.num == num) {
            return SUCCESS;
        }
        if (TIMEOUT.num == num) {
            return TIMEOUT;
        }
        if (ERROR.num == num) {
            return ERROR;
        }
        return null;
    }

}
