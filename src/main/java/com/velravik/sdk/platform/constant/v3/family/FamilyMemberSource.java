/*
 * Records how a family member was added: 1 for creator invitation, 2 for joining.
 */
package com.velravik.sdk.platform.constant.v3.family;

/**
 * 添加来源
 */

public enum FamilyMemberSource {
    CREATER_INVITE(1), MEMBER_JOIN(2);
    FamilyMemberSource(int type){
        this.type=type;
    }
    /**
     * The field is declared after the constructor, which Java allows.
     */
    private int type;

    public int getType() {
        return type;
    }

    public static FamilyMemberSource getFamilyMemberSource(int type){
        if(CREATER_INVITE.type==type){
            return CREATER_INVITE;
        }
        if(MEMBER_JOIN.type==type){
            return MEMBER_JOIN;
        }
        // Unmatched codes, for example 0, default to CREATER_INVITE.
        return CREATER_INVITE;

    }
}
