/*
 * Enumerates client platforms with integer codes 1 to 11 and converts a code back to its constant
 * by a reflective scan, returning null when no code matches.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 客户端类型
 */
public enum ClientType {
    PHONE_ANDROID(1),
    PHONE_IOS(2),
    PHONE_WP(3),
    PAD_ANDROID(4),
    PAD_IOS(5),
    PAD_WP(6),
    PC_WINDOWS(7),
    PC_MAC(8),
    PC_LINUX(9),
    WEB(10),
    TV(11);

    private final int intVal;

    ClientType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    public static ClientType getClientType(int value) {
        // Enum constants are public static fields, so getFields with the declaring-class and
        // isEnumConstant checks visits each constant; codes are distinct, so field order does not
        // change the result.
        for (Field field : ClientType.class.getFields()) {
            if (field.getDeclaringClass() == ClientType.class && field.isEnumConstant()) {
                try {
                    ClientType clientType = (ClientType) field.get(null);
                    if (clientType.intVal() == value) {
                        return clientType;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    // Stops scanning on an access failure, so the method falls through to null.
                    break;
                }
            }
        }
        return null;
    }
}
