/*
 * Payment outcome codes, 0 for success and 1 for failure, with a lookup from code.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 表示支付的状态
 */

public enum PayState {
    SUCCESS(0),
    FAILURE(1);

    private int num;
    PayState(int num) {
        this.num = num;
    }

    /**
     * Any code other than 0 or 1 returns null.
     */
    public static PayState getType(int num){
        if(num == SUCCESS.num){
            return SUCCESS;
        }else if(num == FAILURE.num){
            return FAILURE;
        }
        return null;
    }

    public int getNum(){return num;}

}
