/*
 * Maps the power codes 1 and 0 to ON and OFF. getPowerStatus returns UNKNOWN (-1) for any other
 * value, including -1 itself.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * Power Status of a device
 */
public enum PowerStatus{
    ON(1),
    OFF(0),
    UNKNOWN(-1);

    private final int value;
    PowerStatus(int val){
        this.value = val;
    }

    public int intValue(){
        return this.value;
    }

    public static PowerStatus getPowerStatus(int value){
        if (ON.value == value){
            return ON;
        } else if (OFF.value == value){
            return OFF;
        } else {
            return UNKNOWN;
        }
    }
}
