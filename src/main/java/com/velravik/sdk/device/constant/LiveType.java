/*
 * Distinguishes two live modes by code, NORMAL at 0 and MSLIVE at 1, and maps a code back through
 * a reflective scan of the enum's constants, yielding null for anything else.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum LiveType {
    NORMAL(0),
    MSLIVE(1);

    /**
     * Package-private, so same-package code may read it without calling intVal.
     */
    final int live_type;

    LiveType(int liveType) {
        this.live_type = liveType;
    }

    public int intVal() {
        return live_type;
    }

    public static LiveType getLiveType(int value) {
        for (Field field : LiveType.class.getFields()) {
            if (field.getDeclaringClass() == LiveType.class && field.isEnumConstant()) {
                try {
                    LiveType liveType = (LiveType) field.get(null);
                    if (liveType.intVal() == value) {
                        return liveType;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        return null;
    }
}
