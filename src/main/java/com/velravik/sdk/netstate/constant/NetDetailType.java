package com.velravik.sdk.netstate.constant;

/**
 * Kind of the active network, with the generation of a mobile one.
 */
public enum NetDetailType {
    NONE("none"),
    WIFI("wifi"),
    MOBILE_2G("2g"),
    MOBILE_3G("3g"),
    MOBILE_4G("4g"),
    MOBILE_5G("5g"),
    MOBILE_UNKNOWN("mobile");

    private final String text;

    NetDetailType(String text) {
        this.text = text;
    }

    /**
     * A null type reads as "none", so callers may pass it unchecked.
     */
    public static String getString(NetDetailType type) {
        return type == null ? NONE.text : type.text;
    }
}
