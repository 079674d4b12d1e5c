/*
 * Authentication kinds, each with the int that getValue returns: PASSWORD 0, TOKEN 1.
 */
package com.velravik.sdk.device.constant;

public enum AuthType {
    PASSWORD(0),
    TOKEN(1);

    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
