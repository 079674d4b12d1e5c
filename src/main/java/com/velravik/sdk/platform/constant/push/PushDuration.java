/*
 * Holds push durations in seconds, each constant storing its minutes times 60, so THREE holds 180.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushDuration {
    ONE(1*60), THREE(3*60), FIVE(5*60), TEN(10*60), FIFTEEN(15*60);
    private int num;
    PushDuration(int num){
        this.num=num;
    }

    public int getNum() {
        return num;
    }

    public static PushDuration getPushDuration(int num){
        if(num==ONE.num){
            return PushDuration.ONE;
        }
        else if(num==THREE.num){
            return PushDuration.THREE;
        }
        else if(num==FIVE.num){
            return PushDuration.FIVE;
        }
        else if(num==TEN.num){
            return PushDuration.TEN;
        }
        // Any value other than 60, 180, 300 or 600 falls through to FIFTEEN (900), so 120 also
        // yields FIFTEEN and the lookup never returns null.
        return PushDuration.FIFTEEN;
    }
}
