/*
 * Alarm levels with codes 1 (LOW), 2 (MIDDLE) and 3 (HEIGHT).
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum AlarmLevel {
    LOW(1), MIDDLE(2), HEIGHT(3);

    private int num;
    AlarmLevel(int num){
        this.num=num;

    }

    public int getNum() {
        return num;
    }
    public static AlarmLevel getAlarmLevel(int num){
        if(num==LOW.num){
            return LOW;
        }
        else if(num==MIDDLE.num){
            return MIDDLE;
        }
        else if(num==HEIGHT.num){
            return HEIGHT;
        }
        // Codes outside 1 to 3, such as 0, return null, so callers must check the result.
        return null;
    }
}
