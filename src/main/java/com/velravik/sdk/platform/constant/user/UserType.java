package com.velravik.sdk.platform.constant.user;

/**
 * The kind of account name: a phone number or an email address.
 */
public enum UserType {
    PHONE(1),
    EMAIL(2);

    private int num;

    UserType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Returns the same field as getNum.
     */
    public int getType() {
        return num;
    }
}
