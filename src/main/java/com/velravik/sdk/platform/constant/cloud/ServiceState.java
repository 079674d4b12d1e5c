/*
 * On and off state of a cloud service, coded 1 for open and 0 for closed.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 云服务的状态
 */

public enum  ServiceState {
    CLOSE(0),
    OPEN(1);

    private int num;

    ServiceState(int num) {
        this.num = num;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static ServiceState getType(int num){
        if(num == OPEN.num){
            return OPEN;
        }else if(num == CLOSE.num){
            return CLOSE;
        }else {
            return null;
        }
    }
}
