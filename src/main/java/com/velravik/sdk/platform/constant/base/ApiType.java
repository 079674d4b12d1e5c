/*
 * Maps the numeric API category codes 1 to 4 to enum constants and converts codes back into
 * constants.
 */
package com.velravik.sdk.platform.constant.base;

/**
 * Api的分类
 */
public enum ApiType {

    VIDEO(1),
    SMART_HOME(2),
    SUPER_VELRAVIK (3),//超级大拿
    GARAGE_DOOR(4);//车库门

    private int num;

    ApiType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Checks num against each constant's code in turn; any unmatched code, such as 0 or 99, falls
     * back to VIDEO, so this never returns null.
     */
    public static ApiType getApiType(int num){
        if (num == VIDEO.num){
            return VIDEO;
        }

        if (num == SMART_HOME.num){
            return SMART_HOME;
        }

        if (num == SUPER_VELRAVIK.num){
            return SUPER_VELRAVIK;
        }

        if (num == GARAGE_DOOR.num){
            return GARAGE_DOOR;
        }
        return VIDEO;
    }
}
