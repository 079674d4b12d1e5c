/*
 * Model contract for device settings: a cached-device lookup, enterprise base info and a country
 * code list chosen by system language, each delivered as an Observable.
 */
package com.hw.velravik.camera.devsetting.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

import rx.Observable;

public interface SettingModel {
    /**
     * 从缓存获取设备
     */
    Observable<Device> getDevice(String deviceID);

    /**
     * 获取企业信息
     */
    Observable<DeviceBaseInfo> getEnterpriseInfo(String deviceId);

    /**
     * 根据系统语言获取国家代码列表
     */
    Observable<GetRegionCodesResult> obtainCountryCodelist();
}
