/*
 * Builds the device SDK Wi-Fi commands for a device id and returns the SDK's Observables for the
 * presenter to subscribe to and schedule. Each method resolves the Device from DeviceCache. If the
 * device is absent, it returns an error Observable. Otherwise it sends a channel-1 request through
 * the SDK command service.
 */
package com.hw.velravik.camera.devsetting.devwifi.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.ApWifiInfo;
import com.velravik.sdk.device.constant.WifiEncodeType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetWifiApRequest;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.request.SetWifiRequest;
import com.velravik.sdk.device.service.response.GetWifiApResponse;
import com.velravik.sdk.device.service.response.GetWifiResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class DevWifiInfoModelImpl implements DevWifiInfoModel {


    @Override
    public Observable<GetWifiResponse> getDevWifiinfo(String devid) {
        Device device = DeviceCache.getInstance().getDevice(devid);
        if (device == null) {
            // An unknown id is signalled as an Observable error rather than thrown, so the
            // presenter handles it in its error callback.
            return Observable.error(null);
        }
        GetWifiRequest request = new GetWifiRequest();
        request.setCh_no(1);
        // The SDK Observable is returned as is; the caller chooses the threads, and the presenter
        // observes on the main thread.
        return Velravik.get().getDeviceSdk().command().getWifi(device.getCmdDeviceInfo(), request);
    }

    @Override
    public Observable<GetWifiApResponse> getDevWifiList(String devid) {
        Device device = DeviceCache.getInstance().getDevice(devid);
        if (device == null) {
            return Observable.error(null);
        }
        GetWifiApRequest request = new GetWifiApRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getWifiAp(device.getCmdDeviceInfo(), request);

    }

    @Override
    public Observable<BaseCmdResponse> setDevWifi(String devid, ApWifiInfo wifiInfo) {
        Device device = DeviceCache.getInstance().getDevice(devid);
        if (device == null) {
            return Observable.error(null);
        }
        SetWifiRequest request = new SetWifiRequest();
        request.setCh_no(1);
        // Password, encryption type and ESSID all come from the chosen access-point entry, so
        // wifiInfo must be non-null.
        request.setAuth_key(wifiInfo.getPwd());
        // The encryption type is turned into its int value and then back through
        // WifiEncodeType.getWifiEncodeType to get the form the request takes.
        request.setEnc_type(WifiEncodeType.getWifiEncodeType(wifiInfo.getEnc_type().intVal()));
        request.setEssid(wifiInfo.getEssid());
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().setWifi(device.getCmdDeviceInfo(), request);
    }
}
