/*
 * Supplies a device record and its base info as RxJava Observables keyed by device id.
 */
package com.hw.velravik.camera.devsetting.product.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;

import rx.Observable;

public interface SettingProductModel {

    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);
}
