/*
 * Callbacks through which the presenter hands owner, producer, Wi-Fi, serial number, product type,
 * IP address and MAC values to the screen.
 */
package com.hw.velravik.camera.devsetting.product;

import com.velravik.sdk.device.service.response.GetWifiResponse;

public interface SettingProductView {
    void onGetOwner(String Owner);

    void onGetProducer(String Producer);

    void onGetDevWifi(GetWifiResponse getWifiResponse);

    void onGetWifiSignal(int signal);

    void onGetDeviceSN(String devicesn);

    void onGetProductType(String producttype);

    void onGetIpAddress(String ipaddress);

    void onGetMac(String ipmac);
}
