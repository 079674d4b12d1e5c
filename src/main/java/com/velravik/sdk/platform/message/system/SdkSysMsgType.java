/*
 * Lists system-message kinds with numeric codes 1 to 9 and looks up a constant by its code.
 */
package com.velravik.sdk.platform.message.system;

public enum SdkSysMsgType {

    /**
     * 分享设备
     */
    SHARE_DEVICE(1),

    /**
     * 订购套餐支付成功
     */
    SUBSCRIBE_PAY_SUCCESS(2),

    /**
     * 取消订购套餐成功
     */
    SUBSCRIBE_CANCEL_SUCCESS(3),

    /**
     * 套餐费用支付超期
     */
    SUBSCRIBE_ARREARS(4),

    /**
     * 套餐费用(续费)支付成功
     */
    SUBSCRIBE_CHARGE_SUCCESS(5),

    LOCK_STATE_CHANGE(6),
    LOCK_ADD_USER(7),

    /**
     * 套餐过期提醒
     */
    CLOUD_EXPIRE_REMIND(8),

    STRANGE_LOGIN(9);

    private int code;

    SdkSysMsgType(int code) {
        this.code = code;
    }

    /**
     * Does a linear scan over values(). An unknown code such as 0 or 10 returns null, so a caller
     * that stores msgType may hold null.
     */
    public static SdkSysMsgType type(int code) {
        for (SdkSysMsgType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }

}
