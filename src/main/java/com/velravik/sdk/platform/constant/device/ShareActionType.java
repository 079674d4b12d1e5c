package com.velravik.sdk.platform.constant.device;

/**
 * What an owner does with a device's share. The public-share and cancel-all actions are sent as
 * an add or a cancel (see UserDeviceShareRequest).
 */
public enum ShareActionType {
    /**
     * Codes run from 1 to 5 with none at 0. They are not ordinals, so read them through getNum.
     */
    ADD_PRIVATE_SHARE(1),
    CANCEL_SHARE(2),
    SET_PUBLIC_SHARE(3),
    CANCEL_PUBLIC_SHARE(4),
    CANCEL_ALL_SHARE(5);

    private int num;

    ShareActionType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
