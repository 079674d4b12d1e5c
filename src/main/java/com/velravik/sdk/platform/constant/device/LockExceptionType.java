/*
 * Maps the lock exception codes 1 to 3 to named alarm types; OTHER holds code 0.
 */
package com.velravik.sdk.platform.constant.device;

public enum LockExceptionType {
    UNLOCK_3_FAILURE(1),//密码错误3次
    LOCK_PRIED(2),//门锁被撬动
    BREAKING_INTO(3),//暴力破坏
    OTHER(0);//其他

    int state;

    LockExceptionType(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns a LockExceptionType even though the method is named getLockState. Unmatched codes
     * such as 0 or 7 fall through to OTHER, so the result is never null.
     */
    public static LockExceptionType getLockState(int state) {
        if (LockExceptionType.UNLOCK_3_FAILURE.state == state) {
            return LockExceptionType.UNLOCK_3_FAILURE;
        } else if (LockExceptionType.LOCK_PRIED.state == state) {
            return LockExceptionType.LOCK_PRIED;
        } else if (LockExceptionType.BREAKING_INTO.state == state) {
            return LockExceptionType.BREAKING_INTO;
        } else {
            return OTHER;
        }
    }
}
