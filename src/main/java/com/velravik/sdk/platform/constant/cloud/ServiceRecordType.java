/*
 * Cloud service recording modes: 0 stateless, 1 to 3 for recording and assurance services, and 10
 * for doorbell recording.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云服务录像类型
 */

public enum  ServiceRecordType {
    STATELESS(0),
    ALWAYS_RECORD(1),
    ALERT_RECORD(2),
    ASSURANCE_SERVICE(3),
    /**
     * Code 10 leaves a gap after 3, so codes 4 through 9 have no constant.
     */
    DOORBELL_RECORD(10);

    private int num;

    ServiceRecordType(int num) {
        this.num = num;
    }

    /**
     * Checks codes out of declaration order, but since every code is distinct the order does not
     * affect the result; unmatched codes, such as 4, return null.
     */
    public static ServiceRecordType getType(int num){
        if(STATELESS.num == num){
            return STATELESS;
        }else if(ALERT_RECORD.num == num){
            return ALERT_RECORD;
        }else if(DOORBELL_RECORD.num == num){
            return DOORBELL_RECORD;
        }else if(ALWAYS_RECORD.num == num){
            return ALWAYS_RECORD;
        }else if(ASSURANCE_SERVICE.num == num){
            return ASSURANCE_SERVICE;
        }
        else {
            return null;
        }
    }
    public int getNum(){return num;}
}
