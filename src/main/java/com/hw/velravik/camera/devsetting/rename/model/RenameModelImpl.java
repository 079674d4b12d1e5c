/*
 * Reads the device from DeviceCache when getDevice is called, not on subscribe, and wraps it in an
 * Observable that emits that single value.
 */
package com.hw.velravik.camera.devsetting.rename.model;

import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class RenameModelImpl implements RenameModel {

    @Override
    public Observable<Device> getDevice(String devid) {
        return Observable.just(DeviceCache.getInstance().getDevice(devid));
    }
}
