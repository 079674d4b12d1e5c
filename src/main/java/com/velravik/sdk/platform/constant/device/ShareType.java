/*
 * Lists device sharing modes with int codes 0, 1 and 2; getShareType maps a code back to its
 * constant and returns null for any other code.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * 分享类型（公开或单独分享）
 */

public enum ShareType {
    NONE(0),
    PUBLIC(1),
    PRIVATE(2);

    private int num;

    ShareType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static ShareType getShareType(int num) {
        if (num == NONE.num) {
            return NONE;
        } else if (num == PUBLIC.num) {
            return PUBLIC;
        } else if (num == PRIVATE.num) {
            return PRIVATE;
        }
        return null;
    }
}
