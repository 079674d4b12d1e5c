/*
 * Lists the handling states of a system message with their numeric codes.
 */
package com.velravik.sdk.platform.message.system;

public enum SdkSysMsgHandleStatus {
    /**
     * 未处理
     */
    UNHANDLED(0),

    /**
     * 已同意
     */
    AGREED(1),

    /**
     * 已拒绝
     */
    REFUSED(2),

    /**
     * 已过期
     */
    TIMEOUT(3);
    private int type;

    SdkSysMsgHandleStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans the constants in order. An unknown code such as 4 returns null, not a default.
     */
    public static SdkSysMsgHandleStatus status(int type) {
        for (SdkSysMsgHandleStatus status : values()) {
            if (status.type == type) return status;
        }
        return null;
    }
}
