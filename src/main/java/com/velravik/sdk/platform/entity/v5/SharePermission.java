package com.velravik.sdk.platform.entity.v5;

/**
 * A right given with a shared device, sent in share_type by its number (the same numbers as
 * com.velravik.sdk.sharepermission.SharePermission).
 */
public enum SharePermission {
    LIVE_WATCH(10001),
    LIVE_TALK(10002),
    LIVE_CONTROL(10003),
    ALARM_PUSH(10004),
    DEV_SETTINGS(10005),
    BRIDETIA(10006),
    SD_CARD_RECORD(10007),
    GARAGE_CONTROL(10008),
    VISITOR_CALL(10009);

    private int num;

    SharePermission(int num) {
        this.num = num;
    }

    /**
     * Returns the number of the argument, not of this constant: LIVE_WATCH.getNum(ALARM_PUSH)
     * gives 10004.
     */
    public int getNum(SharePermission permission) {
        return permission.num;
    }
}
