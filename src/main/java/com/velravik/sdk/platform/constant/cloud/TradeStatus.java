/*
 * Order status values carried as strings; "success" is the only value defined.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * 订单状态
 */
public enum TradeStatus {

    SUCCESS("success");

    private String status;

    TradeStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return this.status;
    }

    /**
     * Matching is exact and case-sensitive, so "Success", null or any other string returns null.
     */
    public TradeStatus getType(String status){
        if(SUCCESS.getValue().equals(status)){
            return SUCCESS;
        }
        return null;
    }
}
