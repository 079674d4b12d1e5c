/*
 * Converts lock action codes to constants: 0 is LOCK and 1 is UNLOCK.
 */
package com.velravik.sdk.platform.constant.device;

public enum LockAction {
    LOCK(0),//加锁
    UNLOCK(1),//解锁
    OTHER(2);//其他

    int action;
    LockAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    /**
     * Any other number, including 2 and negative values, resolves to OTHER, so this lookup never
     * returns null.
     */
    public static LockAction getLockAction(int action) {
        if (LockAction.LOCK.action == action) {
            return LOCK;
        } else if (LockAction.UNLOCK.action == action) {
            return UNLOCK;
        } else  {
            return OTHER;
        }
    }
}
