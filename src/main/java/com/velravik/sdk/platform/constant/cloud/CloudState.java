/*
 * A device's cloud service state, coded 0 for not opened, 1 for opened and 2 for not supported,
 * with conversion both ways.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 设备云服务状态
 */

public enum CloudState {
    NOT_OPEN(0),// 云服务未开启
    OPENED(1),//已开启
    NOT_SUPPERT(2);//不支持云服务

    private int num;

    CloudState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
    /**
     * Codes 0 to 2 return their constant; any other value, such as -1 or 3, returns null.
     */
    public static CloudState getCloudState(int num){
        if (num == NOT_OPEN.num){
            return NOT_OPEN;
        }else if (num == OPENED.num){
            return OPENED;
        }else if (num == NOT_SUPPERT.num){
            return NOT_SUPPERT;
        }
        return null;
    }
}
