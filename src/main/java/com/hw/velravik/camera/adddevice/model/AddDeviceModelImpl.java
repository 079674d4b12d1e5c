/*
 * Asks the platform device service to add a device under the given id and name. It returns the
 * service's Observable unchanged, so the caller picks the threads and handles the result or error.
 */
package com.hw.velravik.camera.adddevice.model;

import base.module.BaseApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.utils.MetaDataUtil;

import rx.Observable;

/**
 * 添加设备的Model
 */

public class AddDeviceModelImpl implements IAddDevModel {

  @Override
  public Observable<AddDeviceResult> addDevice(String deviceId, String deviceName) {
    return Velravik.get().getPlatformDeviceService()
        .addDevice(1, deviceId, deviceName, MetaDataUtil.getCoreCode(BaseApplication.mContext),
            ",", SubscripType.SUPPORT_SUBSCRIPTION);
  }
}
