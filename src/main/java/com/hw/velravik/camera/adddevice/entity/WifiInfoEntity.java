package com.hw.velravik.camera.adddevice.entity;

import java.io.Serializable;

/**
 * Wi-Fi the camera should join: SSID, password and the network's security capabilities. Passed
 * between add-device screens as an intent extra and cached as JSON per SSID.
 */
public class WifiInfoEntity implements Serializable {
    /**
     * The SSID, password and capabilities are all kept exactly as given. Nothing here checks them,
     * so any of them may be null.
     */
    private String ssid;
    private String password;
    private String capabilities;

    public WifiInfoEntity() {
    }

    /**
     * Any argument may be null. A caller reading an entity back from an extra or from the JSON
     * cache has to handle a missing SSID or password.
     */
    public WifiInfoEntity(String ssid, String password, String capabilities) {
        this.ssid = ssid;
        this.password = password;
        this.capabilities = capabilities;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }
}
