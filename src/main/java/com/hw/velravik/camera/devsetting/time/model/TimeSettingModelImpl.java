/*
 * Looks up cached devices and issues a channel-1 time query for a device through the SDK command
 * interface.
 */
package com.hw.velravik.camera.devsetting.time.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetTimeRequest;
import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * Resolves devices through DeviceCache and sends the time query through the Velravik device command
 * SDK.
 */
public class TimeSettingModelImpl implements TimeSettingModel {
    @Override
    public Device getCachedDevice(String devId) {
        return DeviceCache.getInstance().getDevice(devId);
    }

    @Override
    public Observable<GetTimeResponse> getTime(String devId) {
        Device device = getCachedDevice(devId);
        // An unknown device id yields an error Observable rather than a thrown exception, so
        // subscribers handle it in onError.
        if (device == null) {
            return Observable.error(null);
        }
        GetTimeRequest req = new GetTimeRequest();
        // The query always targets channel 1.
        req.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getTime(device.getCmdDeviceInfo(), req);
    }
}
