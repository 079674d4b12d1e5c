/*
 * Models Wi-Fi encryption types, each carrying an integer code from 0 to 6. One getEnctype
 * overload classifies a capability string, the other maps a code back to a constant, and toString
 * turns a constant back into a capability-style label.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Wifi enctype
 */
public enum WifiEnctype {
    INVALID(0), NONE(1), WEP(2), WPA_TKIP(3), WPA_AES(4), WPA2_TKIP(5), WPA2_AES(6);

    private int num;

    WifiEnctype(int num) {
        this.num = num;
    }

    /**
     * get enctype from capability.
     */
    public static WifiEnctype getEnctype(String capability) {
        // A null capability is treated as WPA2 with AES rather than as an open network.
        if (capability == null) {
            return WPA2_AES;
        } else {
            // Upper-casing makes matching case-insensitive, and checks run from most to least
            // specific. WPA2 is tested before WPA because every WPA2 string also contains "WPA",
            // so "wpa2-psk-tkip" yields WPA2_TKIP while a bare "WPA2" falls back to WPA2_AES.
            String upperCapab = capability.toUpperCase();

            if (upperCapab.contains("WPA2-PSK-CCMP")
                    || upperCapab.contains("WPA2-PSK-TKIP+CCMP")
                    || upperCapab.contains("WPA2-PSK-CCMP+TKIP")
                    ) {
                return WPA2_AES;
            } else if (upperCapab.contains("WPA2-PSK-TKIP")) {
                return WPA2_TKIP;
            } else if (upperCapab.contains("WPA2")) {
                return WPA2_AES;
            } else if (upperCapab.contains("WPA-PSK-CCMP")
                    || upperCapab.contains("WPA-PSK-TKIP+CCMP")
                    || upperCapab.contains("WPA-PSK-CCMP+TKIP")
                    ) {
                return WPA_AES;
            } else if (upperCapab.contains("WPA-PSK-TKIP")) {
                return WPA_TKIP;
            } else if (upperCapab.contains("WPA")) {
                return WPA_AES;
            } else if (upperCapab.contains("WEP")) {
                return WEP;
            } else {
                //Default user nonencrypted mode
                return NONE;
            }
        }
    }

    /**
     * get enctype from WifiEnctype num.
     */
    public static WifiEnctype getEnctype(int num) {
        if (num == WPA2_AES.num) {
            return WPA2_AES;
        } else if (num == WPA2_TKIP.num) {
            return WPA2_TKIP;
        } else if (num == WPA_AES.num) {
            return WPA_AES;
        } else if (num == WPA_TKIP.num) {
            return WPA_TKIP;
        } else if (num == WEP.num) {
            return WEP;
        } else {
            //Default user nonencrypted mode
            return NONE;
        }
    }

    public int getNum() {
        return num;
    }

    @Override
    public String toString() {
        switch (this) {
            case WPA_AES:
                return "WPA-PSK-CCMP";
            case WPA2_AES:
                return "WPA2-PSK-CCMP";
            case WPA_TKIP:
                return "WPA-PSK-TKIP";
            case WPA2_TKIP:
                return "WPA2-PSK-TKIP";
            case WEP:
                return "WEP";
            // NONE and INVALID both print as the empty string.
            default:
                return "";
        }
    }
}
