/*
 * Presenter contract for the device Wi-Fi screen: read the current Wi-Fi, list nearby access
 * points, and set new Wi-Fi.
 */
package com.hw.velravik.camera.devsetting.devwifi.presenter;

import com.velravik.sdk.device.bean.ApWifiInfo;

public interface DevWifiInfoPre{
    void getDevWifi(String devid);
    /**
     * 获取设备的WiFi列表，请求重复3次
     * @param devid
     */
    void getDevWifiList(String devid);
    void setDevWifi(String devid, ApWifiInfo wifiInfo);
}
