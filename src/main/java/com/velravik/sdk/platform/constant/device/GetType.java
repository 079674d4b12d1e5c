/*
 * Maps the numeric query types 1 to 6 to GetType constants, MINE through FAMILY, and back through
 * getNum.
 */
package com.velravik.sdk.platform.constant.device;

public enum GetType {
    MINE(1), SHARE_WITH_ME(2), PUBLIC(3), ATTENTION(4), SHARE_WITH_OTHERS(5), FAMILY(6);
    private int num;

    GetType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Looks up the code by linear search. Any number outside 1 to 6, including 0, returns null
     * rather than a default, so callers must check the result.
     */
    public static GetType getGetType(int num) {
        if (GetType.MINE.num == num) {
            return MINE;
        } else if (GetType.SHARE_WITH_ME.num == num) {
            return SHARE_WITH_ME;
        } else if (GetType.PUBLIC.num == num) {
            return PUBLIC;
        } else if (GetType.ATTENTION.num == num) {
            return ATTENTION;
        } else if (GetType.SHARE_WITH_OTHERS.num == num) {
            return SHARE_WITH_OTHERS;
        } else if (GetType.FAMILY.num == num) {
            return FAMILY;
        } else {
            return null;
        }
    }
}
