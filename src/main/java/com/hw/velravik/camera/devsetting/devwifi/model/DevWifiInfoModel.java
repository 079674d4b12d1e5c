/*
 * Model contract for device Wi-Fi settings. Each method takes a device id and returns an
 * Observable for the current Wi-Fi, the access-point list, or a set-Wi-Fi command.
 */
package com.hw.velravik.camera.devsetting.devwifi.model;

import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;

import rx.Observable;

public interface DevWifiInfoModel {
    Observable<GetWifiResponse> getDevWifiinfo(String devid);
    Observable<GetWifiApResponse> getDevWifiList(String devid);
    Observable<BaseCmdResponse> setDevWifi(String devid, ApWifiInfo wifiInfo);
}
