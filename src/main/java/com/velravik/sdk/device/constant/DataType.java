/*
 * Pairs five data kinds with codes 1 to 5 and turns a code back into its constant by a reflective
 * scan.
 */
package com.velravik.sdk.device.constant;

import java.lang.reflect.Field;

/**
 * 数据类型
 */
public enum DataType {
    AUDIO_DATA(1),
    VIDEO_DATA(2),
    PIC_DATA(3),
    EXTEND_DATA(4),
    DANA_DATA(5);

    private final int intVal;

    /**
     * 数据类型
     * @param intVal 数据类型
     */
    DataType(int intVal) {
        this.intVal = intVal;
    }

    public int intVal() {
        return intVal;
    }

    /**
     * Returns the matching constant, or null for any code outside 1 to 5, such as 0, and also null
     * if reading a field fails, since the loop then breaks.
     */
    public static DataType getDataType(int value) {
        for (Field field : DataType.class.getFields()) {
            if (field.getDeclaringClass() == DataType.class && field.isEnumConstant()) {
                try {
                    DataType dataType = (DataType) field.get(null);
                    if (dataType.intVal() == value) {
                        return dataType;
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
