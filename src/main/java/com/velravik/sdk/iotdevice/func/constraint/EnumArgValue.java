/*
 * Enumerated form of ArgValue. The setter stores the given list as is, and the getter returns null
 * until a list has been set.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import java.util.List;

/**
 * The values an enumerated argument may take.
 */
public class EnumArgValue implements ArgValue {
    private List<Integer> enumRangeValue;

    public List<Integer> getEnumRangeValue() {
        return enumRangeValue;
    }

    public void setEnumRangeValue(List<Integer> enumRangeValue) {
        this.enumRangeValue = enumRangeValue;
    }
}
