/*
 * Sends Wi-Fi settings to a device being set up by way of a native audio signal, and reports the
 * device's answer. start first hands the network settings, an optional peer device ID and the
 * session to the native library, then starts sending with one of two native senders chosen by
 * phone model. Results arrive through nativeOnReceiveResult and go to the single static listener
 * until stop clears it. Because that listener is static, a newer start call replaces the listener
 * of an earlier one.
 */
package com.velravik.video.jni;

import android.os.Build;

public class DanaAirLink {
    private static OnAirLinkResultListener listener;

    static {
        System.loadLibrary("VelravikAirLink");
    }

    /**
     * Phone models that use the FtcV3 native sender. They are compared case-insensitively with
     * Build.MODEL.
     */
    private static String[] ftc_v3_device_model = {"sm-g9250", "sm-g9280", "sm-g9208", "sm-g9287"};

    public static class NetConfigInfo {

        private String ssid = "";//wifi名称
        private String pwd = "";//wifi密码
        private int enctype;//wifi加密方式 0-未加密， 1-wep40，2-wep104，3-wpa-psk，4-wpa2-psk，默认-1

        /**
         * Set to true by the three-argument constructor and to false by the static-address
         * constructor.
         */
        private boolean dhcp; //dhcp标志

        private String ip = "";//静态ip，dhcp为0时有效
        private String netmask = "";//静态掩码（格式如：255.255.255.0），dhcp为0时有效
        private String gateway = "";//静态网关，dhcp为0时有效
        private String dns1 = "";//静态dns1，dhcp为0时有效
        private String dns2 = "";//静态dns2，dhcp为0时有效

        /**
         * 带参构造函数
         *
         * @param ssid    wifi名称
         * @param pwd     wifi密码
         * @param enctype wifi加密方式 0-未加密， 1-wep40，2-wep104，3-wpa-psk，4-wpa2-psk，默认-1
         */
        public NetConfigInfo(String ssid, String pwd, int enctype) {
            this.ssid = ssid;
            this.pwd = pwd;
            this.enctype = enctype;
            this.dhcp = true;

            // A null ssid or password becomes an empty string, so these fields are never null
            // after construction.
            if (ssid == null) {
                this.ssid = "";
            }
            if (pwd == null) {
                this.pwd = "";
            }
        }

        /**
         * 带参构造函数
         *
         * @param ssid    wifi名称
         * @param pwd     wifi密码
         * @param enctype wifi加密方式 0-未加密， 1-wep40，2-wep104，3-wpa-psk，4-wpa2-psk，默认-1
         * @param ip      dhcp为0时有用
         * @param netmask dhcp为0时有用
         * @param gateway dhcp为0时有用
         * @param dns1    dhcp为0时有用
         * @param dns2    dhcp为0时有用
         */
        public NetConfigInfo(String ssid, String pwd, int enctype, String ip, String netmask, String gateway, String dns1, String dns2) {
            this.ssid = ssid;
            this.pwd = pwd;
            this.enctype = enctype;
            // Static addressing: the five address fields below are meaningful only in this case.
            this.dhcp = false;

            this.ip = ip;
            this.netmask = netmask;
            this.gateway = gateway;
            this.dns1 = dns1;
            this.dns2 = dns2;

            if (ssid == null) {
                this.ssid = "";
            }
            if (pwd == null) {
                this.pwd = "";
            }
            if (ip == null) {
                this.ip = "";
            }
            if (netmask == null) {
                this.netmask = "";
            }
            if (gateway == null) {
                this.gateway = "";
            }
            if (dns1 == null) {
                this.dns1 = "";
            }
            if (dns2 == null) {
                this.dns2 = "";
            }
        }
    }

    public interface OnAirLinkResultListener {
        void onReceiveAirLinkResult(int result);
    }


    /**
     * Airlink 启动音频发送信号
     *
     * @param netInfo
     * @param otherId 待配对设备ID
     * @param listener
     * @return 成功：0；失败：其他值
     */
    public static int start(NetConfigInfo netInfo, long session, OnAirLinkResultListener listener) {
        int ret = -1;
        DanaAirLink.listener = listener;

        ret = nativeSetWifiInfo(netInfo, false, null, session);
        // Sending starts only if the settings were accepted with 0. Otherwise the nonzero code
        // from nativeSetWifiInfo is returned and no signal is sent.
        if (0 == ret) {

            if (checkUseFtcV3AirLink()) {
                ret = nativeStartFtcV3();
            } else {
                ret = nativeStart();
            }

        }
        return ret;
    }

    public static int start(NetConfigInfo netInfo, String otherId, long session, OnAirLinkResultListener listener) {
        int ret = -1;
        DanaAirLink.listener = listener;

        // Follows the same sequence as the other overload, but tells the native code that a peer
        // device ID is included.
        ret = nativeSetWifiInfo(netInfo, true, otherId, session);
        if (0 == ret) {
            if (checkUseFtcV3AirLink()) {
                ret = nativeStartFtcV3();
            } else {
                ret = nativeStart();
            }
        }

        return ret;
    }

    private static boolean checkUseFtcV3AirLink() {
        for (String v3Model : ftc_v3_device_model) {
            // For example, a phone reporting the model "SM-G9250" matches "sm-g9250" and selects
            // nativeStartFtcV3.
            if (v3Model.toLowerCase().equals(Build.MODEL.toLowerCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Airlink 停止音频发送信号
     */
    public static int stop() {
        // The listener is cleared before stopping, so any result delivered during or after the
        // stop is dropped.
        listener = null;
        return nativeStop();
    }


    private static void nativeOnReceiveResult(int result) {
        // Copied to a local first, so a concurrent stop that nulls the field between the check and
        // the call cannot cause a null dereference.
        OnAirLinkResultListener resultListener = listener;
        if (resultListener != null) {
            resultListener.onReceiveAirLinkResult(result);
        }
    }

    private static native int nativeSetWifiInfo(NetConfigInfo netInfo, boolean withOtherID, String otherID, long session);

    private static native int nativeStart();

    private static native int nativeStop();


    private static native int nativeStartFtcV3();

}
