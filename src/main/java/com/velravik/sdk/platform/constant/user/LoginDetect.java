/*
 * Login alarm switch with codes 0 (CLOSE) and 1 (OPEN).
 */
package com.velravik.sdk.platform.constant.user;

/**
 * 登录报警
 */

public enum LoginDetect {
    CLOSE(0), OPEN(1);

    private int value;

    LoginDetect(int value) {
        this.value = value;
    }

    /**
     * This is an instance method, so it needs a constant to call it on. Unmatched codes fall back
     * to OPEN.
     */
    public LoginDetect getLoginDetect(int value) {
        if (value == CLOSE.value) return CLOSE;
        if (value == OPEN.value) return OPEN;
        return OPEN;
    }

    public int getValue() {
        return value;
    }
}
