/*
 * Verification purposes sent as codes 1 (registration), 2 (password recovery) and 3 (terminal
 * check).
 */
package com.velravik.sdk.platform.constant.user;

public enum VerifyType {
    USER_REGIST_VERIFY(1), USER_FIND_PWD_VERIFY(2),USER_TERMINAL_CHECK(3);

    private int type;
    VerifyType(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
    public static VerifyType getVerifyType(int type){
        if(USER_REGIST_VERIFY.type==type){
            return USER_REGIST_VERIFY;
        }
        if(USER_FIND_PWD_VERIFY.type==type){
            return USER_FIND_PWD_VERIFY;
        }
        if(USER_TERMINAL_CHECK.type==type){
            return USER_TERMINAL_CHECK;
        }
        // Unmatched codes, for example 0 or 4, default to USER_REGIST_VERIFY, so the lookup never
        // returns null.
        return USER_REGIST_VERIFY;
    }
}
