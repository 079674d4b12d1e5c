/*
 * Maps integer alarm sensitivity codes 0 to 3 to constants, with Close as the fallback for any
 * code that matches nothing.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 报警灵敏度 (客户端自定义)
 */
public enum AlarmLevel {
    Close(0),
    Low(1),
    Medium(2),
    High(3);

    private final int intVal;


    public int getIntVal() {
        return intVal;
    }

    AlarmLevel(int intVal) {
        this.intVal = intVal;
    }

    /**
     * 获取报警灵敏度
     */
    public static AlarmLevel getAlarmLevel(int param) {
        // Scans the public fields by reflection, keeping only this enum's own constants, and
        // returns the first whose code equals param.
        for (Field field : AlarmLevel.class.getFields()) {
            if (field != null && field.isEnumConstant() && field.getDeclaringClass() == AlarmLevel.class) {
                try {
                    AlarmLevel alarmLevel = (AlarmLevel) field.get(null);
                    if (alarmLevel.getIntVal() == param) {
                        return alarmLevel;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // No constant matched, so the lookup repeats with 0, which yields Close; for example
        // getAlarmLevel(9) returns Close.
        return getAlarmLevel(0);
    }
}
