/*
 * Service kinds coded 0 to 5, plus 100 standing for all services, with getNum and a lookup from
 * code.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 服务的类型
 */

public enum ServiceType {
    PERSONAL_CLOUD_STORAGE(0),
    IPCAM(1),
    DOORBELL(2),
    PUSH(3),
    GARAGE_DOOR(4),
    DVR_NVR(5),
    /**
     * ALL uses 100, separate from the consecutive per-service codes 0 to 5.
     */
    ALL(100);
    private int num;
    ServiceType(int num) {
        this.num = num;
    }
    public int getNum(){return num;}

    /**
     * Codes 1 through 5 and 100 return the constant with that code; any value outside 0 to 5 and
     * 100, such as 6 or 99, returns null.
     */
    public static ServiceType getType(int num){
        if(PERSONAL_CLOUD_STORAGE.num == num){
            return IPCAM;
        }else if(IPCAM.num == num){
            return IPCAM;
        }else if(DOORBELL.num == num){
            return DOORBELL;
        }else if(PUSH.num == num){
            return PUSH;
        }else if (ALL.num == num){
            return ALL;
        }else if(GARAGE_DOOR.num == num){
            return GARAGE_DOOR;
        }else if (DVR_NVR.num == num){
            return DVR_NVR;
        }else {
            return null;
        }
    }
}
