/*
 * Maps push switch codes to constants: 1 is OPEN and 0 is CLOSE.
 */
package com.velravik.sdk.platform.constant.push;

public enum  PushStatus {
    CLOSE(0), OPEN(1);

    private int status;
    PushStatus(int status){
        this.status=status;

    }

    public int getStatus() {
        return status;
    }
    public static PushStatus getPushStatus(int status){
        if(status==OPEN.status){
            return OPEN;
        }
        if(status==CLOSE.status){
            return CLOSE;
        }
        // Unmatched codes such as 2 or -1 fall back to CLOSE, so the lookup never returns null.
        return CLOSE;
    }
}
