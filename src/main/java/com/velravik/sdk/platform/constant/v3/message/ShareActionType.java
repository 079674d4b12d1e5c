/*
 * Device sharing actions on a third-party platform, with codes 1 to 7.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 三方平台分享消息
 */

public enum ShareActionType {
    /**
     * 操作方分享一个设备
     */
    OWN_SHARE_DEVICE(1),
    /**
     * 接受方接收一个分享的设备
     */
    RECIEVER_ACCEPT(2),
    /**
     * 接受方拒绝一个分享的设备
     */
    RECIEVER_REFUSE(3),
    /**
     * 操作方取消分享（所有者操作 or 接收方操作）
     */
    OWNER_CANNEL_SHARE(4),
    SHARER_CANNEL_SHARE(5),
    /**
     * 删除设备
     */
    DEVICE_DELETE_BY_USER(6),
    /**
     * 接收方修改权限
     */
    PERMISSIONS_MODIFY_BY_USER(7);
    private int type;

    ShareActionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches.
     * Because codes 1 to 7 are distinct, each code has exactly one match, and any other code
     * returns null. values() copies the array on each call.
     */
    public static ShareActionType type(int type) {
        for (ShareActionType type1 : values()) {
            if (type1.type == type) {
                return type1;
            }
        }
        return null;
    }
}
