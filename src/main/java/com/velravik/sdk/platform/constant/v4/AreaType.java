/*
 * Enumerates the three partition types, each paired with an integer code that getValue returns and
 * getType maps back to a constant.
 */
package com.velravik.sdk.platform.constant.v4;

/**
 * 分区类型 v4
 */

public enum AreaType {
    NONDAFULT(0),           //非默认
    DEFAULT_RECOMMEND(1),   //默认，推荐
    DEFAULT_HIDE(2);        //默认，隐藏
    private int num;

    AreaType(int num) {
        this.num = num;
    }

    public int getValue() {
        return this.num;
    }

    /**
     * Checks the codes one at a time; any code other than 0, 1 or 2 gives null, so callers must
     * handle a null result.
     */
    public static AreaType getType(int typeNum) {
        if (DEFAULT_RECOMMEND.num == typeNum) {
            return DEFAULT_RECOMMEND;
        }
        if (NONDAFULT.num == typeNum) {
            return NONDAFULT;
        }
        if (DEFAULT_HIDE.num == typeNum) {
            return DEFAULT_HIDE;
        }
        return null;
    }
}
