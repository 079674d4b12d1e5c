/*
 * Maps Wi-Fi security to constants with codes 0 to 6, either by searching an upper-cased
 * capability string for protocol markers or by converting a stored code.
 */
package com.velravik.sdk.device.constant;

/**
 * wifi加密类型
 */
public enum WifiEncodeType {
    INVALID(0),
    NONE(1),
    WEP(2),
    WPA_TKIP(3),
    WPA_AES(4),
    WPA2_TKIP(5),
    WPA2_AES(6);

    private int num;

    WifiEncodeType(int num) {
        this.num = num;
    }

    /**
     * WPA2 is checked before WPA because every WPA2 marker also contains WPA, and CCMP forms
     * before plain TKIP so mixed TKIP+CCMP counts as AES. Example: "[WPA2-PSK-TKIP+CCMP]" gives
     * WPA2_AES, "[WPA-PSK-TKIP]" gives WPA_TKIP, and a string with no marker gives NONE.
     */
    public static WifiEncodeType getWifiEncodeType(String capabilities) {
        if (capabilities == null) {
            return WPA2_AES;
        }
        String cap = capabilities.toUpperCase();
        if (cap.contains("WPA2-PSK-CCMP")
                || cap.contains("WPA2-PSK-TKIP+CCMP")
                || cap.contains("WPA2-PSK-CCMP+TKIP")) {
            return WPA2_AES;
        } else if (cap.contains("WPA2-PSK-TKIP")) {
            return WPA2_TKIP;
        } else if (cap.contains("WPA2")) {
            return WPA2_AES;
        } else if (cap.contains("WPA-PSK-CCMP")
                || cap.contains("WPA-PSK-TKIP+CCMP")
                || cap.contains("WPA-PSK-CCMP+TKIP")) {
            return WPA_AES;
        } else if (cap.contains("WPA-PSK-TKIP")) {
            return WPA_TKIP;
        } else if (cap.contains("WPA")) {
            return WPA_AES;
        } else if (cap.contains("WEP")) {
            return WEP;
        } else {
            return NONE;
        }
    }

    public static WifiEncodeType getWifiEncodeType(int value) {
        if (value == WPA2_AES.num) {
            return WPA2_AES;
        }
        if (value == WPA2_TKIP.num) {
            return WPA2_TKIP;
        }
        if (value == WPA_AES.num) {
            return WPA_AES;
        }
        if (value == WPA_TKIP.num) {
            return WPA_TKIP;
        }
        if (value == WEP.num) {
            return WEP;
        }
        // Any unmatched code, including 0 for INVALID and 1 for NONE, yields NONE, so INVALID is
        // never returned here.
        return NONE;
    }

    public int intVal() {
        return num;
    }
}
