/*
 * Contract for filling searched devices with server status and base info, either as a list or one
 * at a time.
 */
package com.hw.velravik.camera.adddevice.model;

import com.hw.velravik.camera.adddevice.entity.DeviceInfoEntity;

import java.util.List;

import rx.Observable;

public interface IQueryDevInfoModel {
    Observable<List<DeviceInfoEntity>> obtainDeviceInfos(List<DeviceInfoEntity> searchDeviceInfoEntities);

    Observable<DeviceInfoEntity> obtainDeviceInfo(DeviceInfoEntity deviceInfoEntity);
}
