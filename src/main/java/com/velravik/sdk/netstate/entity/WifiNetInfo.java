/*
 * Wifi network record with DHCP data, link speed, quality, password and BSSID. It is filled in
 * through a Builder that writes into one instance, and build sets the type to WIFI.
 */
package com.velravik.sdk.netstate.entity;

import android.net.DhcpInfo;

import com.velravik.sdk.netstate.constant.NetType;

public class WifiNetInfo extends BaseNetInfo {
    private DhcpInfo dhcpInfo;
    private int linkSpeed;
    private int quality;
    private String password;
    private String bssid;

    public DhcpInfo getDhcpInfo() {
        return dhcpInfo;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public int getQuality() {
        return quality;
    }

    public String getPassword() {
        return password;
    }

    public String getBssid() {
        return bssid;
    }

    public static class Builder {
        private final WifiNetInfo info = new WifiNetInfo();

        public Builder setDhcpInfo(DhcpInfo dhcpInfo) {
            info.dhcpInfo = dhcpInfo;
            return this;
        }

        /**
         * The quotes Android puts round an SSID are taken off.
         */
        public Builder setSSid(String ssid) {
            // Example: "\"Home\"" becomes "Home" and "\"\"" becomes "". A lone quote, length 1,
            // and an unquoted name are kept as they are.
            if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            info.ssid = ssid;
            return this;
        }

        public Builder setLinkSpeed(int linkSpeed) {
            info.linkSpeed = linkSpeed;
            return this;
        }

        public Builder setQuality(int quality) {
            info.quality = quality;
            return this;
        }

        public Builder setPassword(String password) {
            info.password = password;
            return this;
        }

        public Builder setBssid(String bssid) {
            info.bssid = bssid;
            return this;
        }

        /**
         * Because build forces the type to WIFI, callers never set it. build returns the same
         * instance each time, so a setter called afterwards still changes that object.
         */
        public WifiNetInfo build() {
            info.type = NetType.WIFI;
            return info;
        }
    }
}
