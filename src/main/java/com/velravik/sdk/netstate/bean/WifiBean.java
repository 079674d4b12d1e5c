package com.velravik.sdk.netstate.bean;

/**
 * A wifi the user linked: its SSID, the password typed for it and its network id.
 */
public class WifiBean {
    private String ssid;
    private String password;
    private int netId;

    /**
     * There are no setters, so a changed password or network id needs a new instance.
     */
    public WifiBean(String ssid, String password, int netId) {
        this.ssid = ssid;
        this.password = password;
        this.netId = netId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public int getNetId() {
        return netId;
    }
}
