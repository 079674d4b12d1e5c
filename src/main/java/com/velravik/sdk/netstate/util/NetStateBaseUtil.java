/*
 * Answers questions about the phone's network from the active NetworkInfo: connected or available,
 * wifi or mobile, and for mobile, which generation. Each method fetches the NetworkInfo anew
 * through getNetWorkInfo, so results follow the system state at the time of the call. A missing
 * context, service or network counts as no network. It also reads the wifi frequency to detect the
 * 5 GHz band and passes on the device IP from PhoneUtil.
 */
package com.velravik.sdk.netstate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velravik.sdk.netstate.constant.NetDetailType;
import com.velravik.sdk.netstate.constant.NetType;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.sdk.utils.PhoneUtil;

/**
 * State of the active network, read from ConnectivityManager.
 */
public class NetStateBaseUtil {

    /**
     * Null when ContextUtil has no context, when the connectivity service is missing, or when
     * getActiveNetworkInfo finds no active network.
     */
    public static NetworkInfo getNetWorkInfo() {
        Context context = ContextUtil.get().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isConnected();
    }

    /**
     * isAvailable and isConnected are separate NetworkInfo flags, and being available does not
     * mean being connected.
     */
    public static boolean isAvailable() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = getNetWorkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * A connected network that is neither wifi nor mobile, such as ethernet, also gives NONE.
     */
    public static NetType getNetType() {
        NetworkInfo info = getNetWorkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetType.MOBILE;
        }
        return NetType.NONE;
    }

    public static NetDetailType getNetDetailType() {
        NetType type = getNetType();
        if (type == NetType.WIFI) {
            return NetDetailType.WIFI;
        }
        if (type != NetType.MOBILE) {
            return NetDetailType.NONE;
        }
        // The radio subtype picks the generation. Example: an LTE subtype gives MOBILE_4G and
        // HSPAP gives MOBILE_3G. Any subtype not listed gives MOBILE_UNKNOWN.
        switch (getNetWorkInfo().getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetDetailType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetDetailType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetDetailType.MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetDetailType.MOBILE_5G;
            default:
                return NetDetailType.MOBILE_UNKNOWN;
        }
    }

    /**
     * True when the connected wifi is on the 5 GHz band (4900 to 5900 MHz).
     */
    public static boolean is5GWifi(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing wifi service or connection info counts as not 5 GHz.
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null) {
            return false;
        }
        int frequency = info.getFrequency();
        // Both bounds are exclusive. Example: 5180 gives true, while 2412 gives false, and so do
        // exactly 4900 and 5900.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * The phone's IPv4 address on the active network.
     */
    public static String getDeviceIp() {
        return PhoneUtil.getIpAddr();
    }
}
