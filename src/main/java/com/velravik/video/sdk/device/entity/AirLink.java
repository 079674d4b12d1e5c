package com.velravik.video.sdk.device.entity;

import com.velravik.video.jni.DanaAirLink;
import com.velravik.video.sdk.device.constant.AirLinkResult;
import com.velravik.video.sdk.device.constant.WifiEnctype;

/**
 * Describe: AirLink, 配置网络
 */

public class AirLink {

    /**
     * A single static slot: a later start call replaces the earlier listener, so only the most
     * recent caller receives results.
     */
    private static OnReceiveAirLinkListener listener;

    /**
     * 开始配置
     *
     * @param ssid              WIFI ssid
     * @param password          WIFI 账号密码
     * @param enctype           WIFI 的加密方式
     * @param configureTimeout  配置总时间
     * @param listener          监听结果回调
     */
    public static boolean start(String ssid, String password, WifiEnctype enctype, long configureTimeout, OnReceiveAirLinkListener listener) {
        // The listener is stored before the native start so a result delivered during or right
        // after the call still finds it.
        AirLink.listener = listener;
        // Only the numeric enctype value is passed on; enctype must not be null.
        DanaAirLink.NetConfigInfo configInfo = new DanaAirLink.NetConfigInfo(ssid, password, enctype.getNum());
        int result = DanaAirLink.start(configInfo, configureTimeout, rawListener);
        // Only a native return of 0 counts as started; the listener stays set even when start
        // fails.
        return result == 0;
    }

    /**
     * 开始配置, 配置加入静态 IP
     *
     * @param ssid              WIFI ssid
     * @param password          WIFI 账号密码
     * @param enctype           WIFI 的加密方式
     * @param ip                配置静态 IP
     * @param netmask           配置子网掩码
     * @param gateway           配置网关信息
     * @param dns1              配置dns1
     * @param dns2              配置dns2
     * @param configureTimeout  配置总时间
     * @param listener          监听结果回调
     */
    public static boolean start(String ssid, String password, WifiEnctype enctype, String ip, String netmask,
                                String gateway, String dns1, String dns2, long configureTimeout, OnReceiveAirLinkListener listener) {
        AirLink.listener = listener;
        DanaAirLink.NetConfigInfo configInfo = new DanaAirLink.NetConfigInfo(ssid, password, enctype.getNum(), ip, netmask, gateway, dns1, dns2);
        int result = DanaAirLink.start(configInfo, configureTimeout, rawListener);
        return result == 0;
    }

    /**
     * 开始配置
     *
     * @param ssid              WIFI ssid
     * @param password          WIFI 账号密码
     * @param enctype           WIFI 的加密方式
     * @param acountId         账号 id
     * @param configureTimeout  配置总时间
     * @param listener          监听结果回调
     */
    public static boolean start(String ssid, String password, WifiEnctype enctype, String acountId, long configureTimeout, OnReceiveAirLinkListener listener) {
        AirLink.listener = listener;
        DanaAirLink.NetConfigInfo configInfo = new DanaAirLink.NetConfigInfo(ssid, password, enctype.getNum());
        // Same flow as the plain overload, but the account id goes to the native start alongside
        // the config.
        int result = DanaAirLink.start(configInfo, acountId,configureTimeout, rawListener);
        return result == 0;
    }

    /**
     * 开始配置, 配置加入静态 IP
     *
     * @param ssid              WIFI ssid
     * @param password          WIFI 账号密码
     * @param enctype           WIFI 的加密方式
     * @param ip                配置静态 IP
     * @param netmask           配置子网掩码
     * @param gateway           配置网关信息
     * @param dns1              配置dns1
     * @param dns2              配置dns2
     * @param acountId         账号 id
     * @param configureTimeout  配置总时间
     * @param listener          监听结果回调
     */
    public static boolean start(String ssid, String password, WifiEnctype enctype, String ip, String netmask,
                                String gateway, String dns1, String dns2,String acountId,  long configureTimeout, OnReceiveAirLinkListener listener) {
        AirLink.listener = listener;
        DanaAirLink.NetConfigInfo configInfo = new DanaAirLink.NetConfigInfo(ssid, password, enctype.getNum(), ip, netmask, gateway, dns1, dns2);
        int result = DanaAirLink.start(configInfo,acountId, configureTimeout, rawListener);
        return result == 0;
    }

    public interface OnReceiveAirLinkListener {
        /**
         * 配置结果
         *
         * @param result 配置结果状态码
         */
        void onReceiveAirLinkResult(AirLinkResult result);
    }

    /**
     * 中转结果,适配这一层的 SDK 数据
     */
    private static DanaAirLink.OnAirLinkResultListener rawListener = new DanaAirLink.OnAirLinkResultListener() {
        @Override
        public void onReceiveAirLinkResult(int result) {
            if (listener != null) {
                // An unknown code reaches the listener as null, since AirLinkResult.valueOf
                // returns null for it.
                listener.onReceiveAirLinkResult(AirLinkResult.valueOf(result));
            }
        }
    };

    /**
     * 停止配置
     */
    public static boolean stop() {
        // The listener is cleared first so a result arriving while the native stop runs is dropped
        // instead of delivered.
        listener = null;
        return DanaAirLink.stop() == 0;
    }
}
