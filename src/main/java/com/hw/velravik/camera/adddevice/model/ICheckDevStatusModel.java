/*
 * Contract for asking the server whether one device is added and online.
 */
package com.hw.velravik.camera.adddevice.model;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import rx.Observable;

public interface ICheckDevStatusModel {
    /**
     * 查询设备是否已经被添加的接口
     */
    Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String devId);
}
