/*
 * Holds agree (1) and refuse (0) codes behind a value() accessor; toString returns the lowercase
 * word "agree" when the value is 1 and "refuse" otherwise.
 */
package com.velravik.sdk.platform.constant.familyrel;

/**
 * 处理加入家庭动作
 */

public enum HandleJoinFamilyAction {
    AGREE(1),
    REFUSE(0);

    private final int value;

    HandleJoinFamilyAction(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value == 1 ? "agree" : "refuse";
    }
}
