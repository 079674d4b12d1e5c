package com.velravik.sdk.platform.constant.device;

/**
 * Whether a device being added takes part in subscriptions.
 */
public enum SubscripType {
    /**
     * 0 means no and 1 means yes, like a boolean flag.
     */
    NOT_SUPPORT_SUBSCRIPTION(0),
    SUPPORT_SUBSCRIPTION(1);

    private int value;

    SubscripType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
