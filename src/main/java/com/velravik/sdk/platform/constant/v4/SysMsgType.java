/*
 * Enumerates system message types with integer codes; getValue gives a constant's code and getType
 * maps a code back to a constant.
 */
package com.velravik.sdk.platform.constant.v4;

/**
 * 系统消息类型 v4
 */

public enum SysMsgType {
    CANCEL_SHARE(100),              //取消分享
    ADD_SHARE(101),                 //添加分享
    HEIGHT(3);                      //高温
    private int num;

    SysMsgType(int num) {
        this.num = num;
    }

    public int getValue() {
        return this.num;
    }

    /**
     * Returns CANCEL_SHARE for 100 and ADD_SHARE for 101; every other code gives null.
     */
    public static SysMsgType getType(int typeNum) {
        if (CANCEL_SHARE.num == typeNum) {
            return CANCEL_SHARE;
        }
        if (ADD_SHARE.num == typeNum) {
            return ADD_SHARE;
        }
        return null;
    }
}
