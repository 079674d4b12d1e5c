package com.velravik.sdk.netstate.constant;

/**
 * Kind of the active network.
 */
public enum NetType {
    /**
     * NONE also covers connected transports other than wifi and mobile.
     */
    NONE, WIFI, MOBILE
}
