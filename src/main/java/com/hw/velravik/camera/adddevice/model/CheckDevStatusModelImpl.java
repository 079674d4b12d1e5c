/*
 * Asks the server for one device's added and online info. The id is wrapped in a one-item list,
 * and the first entry of the reply is returned. If the reply list is empty, get(0) throws inside
 * map and the Observable emits that error to the subscriber instead of a value.
 */
package com.hw.velravik.camera.adddevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Func1;

/**
 * 通过服务器查询设备是否已经添加
 */

public class CheckDevStatusModelImpl implements ICheckDevStatusModel {

  @Override
  public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String devId) {
    return Velravik.get().getPlatformDeviceInfoService()
        .getDeviceAddedOnline(1, Arrays.asList(devId), 1, 0xFFFF)
        .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
          @Override
          public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
            return deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
          }
        });
  }
}
