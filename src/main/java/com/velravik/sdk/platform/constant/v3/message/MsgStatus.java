/*
 * Message handling states with codes 0 to 3. These codes differ from the push-package MsgStatus,
 * which has no timeout state.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 消息状态
 */

public enum MsgStatus {
    /**
     * 未操作
     */
    UNHANDLE(0),
    /**
     * 同意
     */
    AGREE(1),
    /**
     * 拒绝
     */
    REFUSED(2),
    /**
     * 超时
     */
    TIMEOUT(3);
    private int type;
    MsgStatus(int type){
        this.type=type;
    }

    public int getType() {
        return type;
    }
    public static MsgStatus getMsgStatus(final int type){
        if(type==UNHANDLE.getType()){
            return UNHANDLE;
        }
        if(type==AGREE.getType()){
            return AGREE;
        }
        if(type==REFUSED.getType()){
            return REFUSED;
        }
        if(type==TIMEOUT.getType()){
            return TIMEOUT;
        }
        // Unmatched codes such as 4 return null rather than a default state, so callers must check
        // the result.
        return null;
    }
}
