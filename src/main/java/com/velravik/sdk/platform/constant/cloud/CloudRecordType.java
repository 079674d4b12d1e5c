/*
 * Cloud recording kinds coded 0 to 4, a plan recording and four alarm variants, with getNum and a
 * reverse lookup.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云录像的类型
 */

public enum CloudRecordType {
    PLAN(0),
    ALARM_COVER(1),
    ALARM_MOTION(2),
    ALARM_UD_1(3),
    ALARM_UD_2(4);

    private int num;

    CloudRecordType(int num) {
        this.num = num;
    }

    public int getNum(){return num;}

    /**
     * Compares num with each constant's getNum in declaration order; codes outside 0 to 4 give
     * null, so for example 5 returns null.
     */
    public static CloudRecordType getCloudRecordType(int num){
        if(num == PLAN.getNum()){
            return PLAN;
        }else if(num == ALARM_COVER.getNum()){
            return ALARM_COVER;
        }else if(num == ALARM_MOTION.getNum()){
            return ALARM_MOTION;
        }else if(num == ALARM_UD_1.getNum()){
            return ALARM_UD_1;
        }else if(num == ALARM_UD_2.getNum()){
            return ALARM_UD_2;
        }else{
            return null;
        }
    }
}
