/*
 * Maps account-type constants to numeric codes. getType exposes a constant's code, and
 * getAccoutType turns a code back into a constant.
 */
package com.velravik.sdk.platform.entity.v5;

public enum AccountType {

    QQ(1), WEIXIN(2), WEIBO(3), GOOGLE(4), FACEBOOK(5), TWITTER(6), HUAWEI(7), LENOVO(9);

    private int type;

    AccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Checks codes 1 through 6 in order and returns the matching constant. Any other code falls
     * through to HUAWEI, so this never returns null.
     */
    public static AccountType getAccoutType(int type) {
        if (QQ.type == type) {
            return QQ;
        } else if (WEIXIN.type == type) {
            return WEIXIN;
        } else if (WEIBO.type == type) {
            return WEIBO;
        } else if (GOOGLE.type == type) {
            return GOOGLE;
        } else if (FACEBOOK.type == type) {
            return FACEBOOK;
        } else if (TWITTER.type == type) {
            return TWITTER;
        } else {
            return HUAWEI;
        }
    }

}
