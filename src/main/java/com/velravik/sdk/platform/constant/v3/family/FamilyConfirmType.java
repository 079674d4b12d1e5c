/*
 * Family member confirmation states with codes 0, 1 and 2.
 */
package com.velravik.sdk.platform.constant.v3.family;

/**
 * 家人确认的状态
 */

public enum FamilyConfirmType {
    MEMBER_CONFIRM(0),IS_CONFIRMED(1),CREATER_CONFIRM(2);
    private int type;
    FamilyConfirmType(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
    public static FamilyConfirmType getFamilyConfirmType(final int type){
        if(type==MEMBER_CONFIRM.type){
            return MEMBER_CONFIRM;
        }
        if(type==IS_CONFIRMED.type){
            return IS_CONFIRMED;
        }
        if(type==CREATER_CONFIRM.type){
            return CREATER_CONFIRM;
        }
        // Unmatched codes such as 3 return null rather than a default, so callers must check the
        // result before calling getType on it.
        return null;
    }
}
