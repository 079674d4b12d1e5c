/*
 * Maps the cloud command status codes 0 and 1 to SUCCESS and FAIL, and back through getValue.
 */
package com.velravik.sdk.iotdevice.func.base;

/**
 * 云端指令状态
 * <p>
 * 0 成功 1 失败
 *
 */
public enum IotCmdState {
    /**
     * 0
     */
    SUCCESS(0),
    /**
     * 1
     */
    FAIL(1);

    private int value;

    IotCmdState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static IotCmdState getIotCmdState(int value) {
        if (value == SUCCESS.value) {
            return SUCCESS;
        } else if (value == FAIL.value) {
            return FAIL;
        }
        // Any value other than 0 or 1 yields null, so callers must check for it.
        return null;
    }
}
