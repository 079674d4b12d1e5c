/*
 * Implements the settings model with Observables. It offers a cached-device lookup that fails when
 * the device is absent, and a platform base-info query for one device that is reduced to its first
 * result. It also fetches a region-code list whose language follows the system locale. Failures
 * reach callers through onError rather than as thrown exceptions or null values.
 */
package com.hw.velravik.camera.devsetting.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.platform.service.v5.ClientService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class SettingModelImpl implements SettingModel{
    @Override
    public Observable<Device> getDevice(String deviceID) {
        Device device= DeviceCache.getInstance().getDevice(deviceID);
        if(device!=null){
            // A cache miss becomes an error Observable, so callers handle absence in onError
            // instead of checking for null.
            return  Observable.just(device);
        }
        return Observable.error(new Throwable("device not in cache "));
    }

    @Override
    public Observable<DeviceBaseInfo> getEnterpriseInfo(String deviceId) {
        // The platform call takes a list, so the single id is wrapped in one, and only the first
        // returned entry is used.
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        return Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfo(8912, deviceIds)
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        List<DeviceBaseInfo> baseInfos=deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        // A null or empty list becomes an error, so each platform result yields
                        // either its first entry or onError.
                        if(baseInfos!=null&&!baseInfos.isEmpty()){
                            return Observable.just(baseInfos.get(0));
                        }
                        return Observable.error(new Throwable("no enterprise base info "));
                    }
                });
    }

    @Override
    public Observable<GetRegionCodesResult> obtainCountryCodelist() {
        // Any default locale whose language code is zh, whatever its country, requests the Chinese
        // list. Every other language requests the English one.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            return ClientService.getService().getRegionCodes(1, Language.CHINESE);
        } else {
            return ClientService.getService().getRegionCodes(1, Language.ENGLISH);
        }
    }
}
