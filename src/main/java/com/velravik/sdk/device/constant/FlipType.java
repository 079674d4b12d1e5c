/*
 * Maps image orientation codes 0 to 3 to constants and back; the lookup scans the enum's public
 * constants by reflection and returns null for any unmatched code.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

public enum FlipType {
    UPRIGHT(0),
    HORIZONTAL(1),
    VERTICAL(2),
    TURN180(3);

    /**
     * Package-private rather than private, so other code in this package can read it directly.
     */
    final int num;

    FlipType(int num) {
        this.num = num;
    }

    public int intVal() {
        return num;
    }

    public static FlipType getFlipType(int value) {
        for (Field field : FlipType.class.getFields()) {
            if (field.getDeclaringClass() == FlipType.class && field.isEnumConstant()) {
                try {
                    FlipType flipType = (FlipType) field.get(null);
                    if (flipType.intVal() == value) {
                        return flipType;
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
