/*
 * System message kinds: 1 is SHARE and 2 is NORMAL.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum SystemMsgType {
    SHARE(1), NORMAL(2);

    /**
     * This field has no getter, so the code cannot be read back from a constant.
     */
    private int type;

    SystemMsgType(int type) {
        this.type = type;
    }

    public static SystemMsgType geSysMsgType(final int type) {
        if (type == SHARE.type) {
            return SHARE;
        }
        if (type == NORMAL.type) {
            return NORMAL;
        }
        // Unmatched codes such as 0 or 3 return null.
        return null;
    }
}
