/*
 * Enumerates the sharing permissions, each tied to a fixed integer code in the 10001–10009 range,
 * and maps a code back to its constant.
 */
package com.velravik.sdk.sharepermission;

import java.lang.reflect.Field;

public enum SharePermission {
    LIVE_WATCH(10001),//查看直播
    LIVE_TALK(10002),//直播对讲
    LIVE_CONTROL(10003),//直播控制
    ALARM_PUSH(10004),//告警推送
    DEV_SETTINGS(10005), //设备管理
    BRIDETIA(10006),//云录制
    SD_CARD_RECORD(10007),//sd卡录制
    GARAGE_CONTROL(10008),//车库控制
    VISITOR_CALL(10009);//来电呼叫

    int value;

    SharePermission(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SharePermission getSharePermission(int value) {
        // Scans the public fields reflectively, keeps only this enum's own constants, and returns
        // the first constant whose code equals value.
        for (Field field : SharePermission.class.getFields()) {
            if (field != null && field.isEnumConstant()) {
                if (field.getDeclaringClass() == SharePermission.class) {
                    try {
                        SharePermission permission = (SharePermission) field.get(null);
                        if (permission.value == value) {
                            return permission;
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // An unmatched code, such as 0 or 10010, resolves to LIVE_WATCH, the constant coded 10001.
        return getSharePermission(10001);
    }
}
