package com.velravik.sdk.netstate.entity;

import com.velravik.sdk.netstate.constant.NetType;

/**
 * A network the phone was on: its kind and its id (the SSID of a wifi).
 */
public class BaseNetInfo {
    protected NetType type;
    /**
     * Compared by NetCheckReceiver to decide whether the network changed; stays null unless a
     * builder sets it.
     */
    protected String ssid;

    public NetType getType() {
        return type;
    }

    public void setType(NetType type) {
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
