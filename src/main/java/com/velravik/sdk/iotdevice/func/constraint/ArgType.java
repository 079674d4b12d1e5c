/*
 * Names the three kinds of command-argument constraint by the text the server sends for them.
 * getArgType returns null, not a default, for text that matches none of the three, including null.
 */
package com.velravik.sdk.iotdevice.func.constraint;

/**
 * 参数类型
 */

public enum ArgType {
    INT("intrange"),
    DOUBLE("doublerange"),
    ENUM("enum");
    private String type;

    ArgType(String type) {
        this.type = type;
    }

    public String getTypeValue() {
        return this.type;
    }

    public static ArgType getArgType(String type) {
        if (INT.type.equals(type)) {
            return INT;
        }
        if (DOUBLE.type.equals(type)) {
            return DOUBLE;
        }
        if (ENUM.type.equals(type)) {
            return ENUM;
        }
        return null;
    }

}
