/*
 * Maps mains frequency to two constants, accepting either the stored codes 0 and 1 or the literal
 * hertz values 50 and 60; for example both 1 and 60 give _60HZ, while 55 returns null.
 */
package com.velravik.sdk.device.constant;

public enum  PowerFrequency {
    _50HZ(0),
    _60HZ(1);
    private final int num;
    PowerFrequency(int value) {
        this.num = value;
    }
    public int intVal(){
        return num;
    }
    public static PowerFrequency getPowerFrequency (int value){
        if(value == _50HZ.num) {
            return _50HZ;
        }
        if(value == _60HZ.num) {
            return _60HZ;
        }
        if (value == 50) {
            return _50HZ;
        }
        if (value == 60) {
            return _60HZ;
        }
        return null;
    }
}
