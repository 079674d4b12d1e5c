/*
 * Maps the lock state codes 0 to 3 to OPEN, CLOSE, EXCEPTION and OTHER.
 */
package com.velravik.sdk.platform.constant.device;

public enum LockState {
    OPEN(0), CLOSE(1), EXCEPTION(2),OTHER(3);
    int state;
    LockState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Codes outside 0 to 2 resolve to OTHER, so code 3 and unknown values cannot be told apart
     * after lookup.
     */
    public static LockState getLockState(int state) {
        if (LockState.OPEN.state == state) {
            return OPEN;
        } else if (LockState.CLOSE.state == state) {
            return CLOSE;
        } else if (LockState.EXCEPTION.state == state) {
            return EXCEPTION;
        } else {
            return OTHER;
        }
    }
}
