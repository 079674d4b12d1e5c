/*
 * Builds the two model streams. The device comes straight from DeviceCache, while base info is
 * fetched from the platform device info service for a single id, and only its first entry is kept.
 */
package com.hw.velravik.camera.devsetting.product.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingProductModelImpl implements  SettingProductModel{


    @Override
    public Observable<Device> getDevice(String deviceId) {
        // The cache lookup happens when getDevice is called, not at subscription, so the emitted
        // value is the one cached at that moment.
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        // The id is wrapped in a one-element list; the flatMap below emits entry 0 of the returned
        // list, and a null or empty list becomes an error.
        return Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfo(729, list)
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        List<DeviceBaseInfo> deviceBaseInfoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        if (deviceBaseInfoList != null && !deviceBaseInfoList.isEmpty()) {
                            return Observable.just(deviceBaseInfoList.get(0));
                        }
                        return Observable.error(new Throwable("get device base info fail"));
                    }
                })
                ;
    }
}
