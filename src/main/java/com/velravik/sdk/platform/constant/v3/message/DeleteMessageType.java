/*
 * Message deletion scope: 0 clears a single message, 1 clears all.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 删除消息的类型
 */

public enum DeleteMessageType {
    CLEAR_SINGLE(0), CLEAR_ALL(1);
    /**
     * This field has package access, so other classes in this package can change it.
     */
    int type;
    public int getType() {
        return type;
    }

    DeleteMessageType(int type) {
        this.type = type;
    }
    public static DeleteMessageType getDeleteMessageType(final int type){
        if(type==CLEAR_ALL.getType()){
            return CLEAR_ALL;
        }
        if(type==CLEAR_SINGLE.getType()){
            return CLEAR_SINGLE;
        }
        // Unmatched codes, for example 2, return null.
        return null;

    }
}
