/*
 * Cloud recording types: 1 for a plan recording, 2 for an alert recording and -1 for an alert that
 * is only marked.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云服务录像类型
 */

public enum RecordType {
    PLAN_RECORD(1),
    ALERT_RECORD(2),
    /**
     * The negative code sits outside the 1 and 2 range used by the recording kinds.
     */
    ALERT_JUST_MARK(-1);

    private int num;

    RecordType(int num) {
        this.num = num;
    }

    public int getValue(){
        return this.num;
    }

    /**
     * Only 1, 2 and -1 match; every other value, including 0, returns null.
     */
    public static RecordType getType(int num){
        if(PLAN_RECORD.num == num){
            return PLAN_RECORD;
        }else if(ALERT_RECORD.num == num){
            return ALERT_RECORD;
        }else if(ALERT_JUST_MARK.num == num){
            return ALERT_JUST_MARK;
        }
        return null;
    }
}
