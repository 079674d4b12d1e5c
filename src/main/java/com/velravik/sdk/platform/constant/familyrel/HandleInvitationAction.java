/*
 * Holds agree (1) and refuse (0) as int values; toString yields "agree" for value 1 and "refuse"
 * for any other value.
 */
package com.velravik.sdk.platform.constant.familyrel;

public enum HandleInvitationAction {
    AGREE(1),
    REFUSE(0);

    private final int value;

    HandleInvitationAction(int value) {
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
