/*
 * Family member availability with codes 0 (FORBIDDEN) and 1 (AVAILABLE).
 */
package com.velravik.sdk.platform.constant.v3.family;

/**
 * 禁止(屏蔽，例如分享给家人中，屏蔽了家人)
 */

public enum FamilyMemberStatus {
    FORBIDDEN(0), AVAILABLE(1);

    private int status;

    FamilyMemberStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public static FamilyMemberStatus getFamilyMemberStatus(int status){
        if(status==FORBIDDEN.status){
            return FORBIDDEN;
        }
        if(status==AVAILABLE.status){
            return AVAILABLE;
        }
        // Unmatched codes such as 2 are treated as FORBIDDEN, so unknown input never grants
        // availability.
        return FORBIDDEN;
    }
}
