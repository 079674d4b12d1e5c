/*
 * Maps integer subscription status codes to enum constants and back, with each constant holding
 * one fixed code.
 */
package com.velravik.cloud.constant;

public enum SubscribeType {
    CANCELED(0),
    ACTIVE(1),
    PENDING(2),
    PAST_DUE(3),
    EXPIRED(4),
    NO_SUBSCRIBE(9450);

    private int code;

    SubscribeType(int code){
        this.code = code;
    }

    public int getCode(){
        return this.code;
    }

    /**
     * Scans every constant in order and returns null for any unlisted code; for example, 5 gives
     * null.
     */
    public static SubscribeType type(int status){
        for(SubscribeType type : SubscribeType.values()){
            if(status == type.getCode()){
                return type;
            }
        }
        return null;
    }
}
