/*
 * Maps added-state codes 0, 1 and 2 to constants and back; getAddedState returns null for any
 * other code, so callers must check the result before use.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * device addes state.
 */

public enum AddedState {
    NOT_ADDED(0),
    SELF_ADDED(1),
    OTHER_ADDED(2);

    private int num;

    AddedState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static AddedState getAddedState(int num) {
        if (num == NOT_ADDED.num) {
            return NOT_ADDED;
        } else if (num == SELF_ADDED.num) {
            return SELF_ADDED;
        } else if (num == OTHER_ADDED.num) {
            return OTHER_ADDED;
        }
        return null;
    }
}
