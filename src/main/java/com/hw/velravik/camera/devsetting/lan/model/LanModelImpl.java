/*
 * Looks up devices in the shared DeviceCache and, for network info, turns a cache miss into an
 * error Observable; otherwise it sends a channel-1 GetNetInfo command through the device SDK,
 * addressed with the device's command info.
 */
package com.hw.velravik.camera.devsetting.lan.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * Reads devices from the shared DeviceCache and sends commands through the Velravik device SDK.
 */
public class LanModelImpl implements LanModel {

    @Override
    public Device getCachedDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetNetInfoResponse> getNetInfo( String mDeviceId) {
        Device mDevice = getCachedDevice(mDeviceId);
        // Without a cached device there is no command info to address, so subscribers get onError
        // and the SDK is never called.
        if (mDevice == null) {
            return Observable.error(new Throwable("device not in cache "));
        }
        GetNetInfoRequest request = new GetNetInfoRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getNetInfo(mDevice.getCmdDeviceInfo(), request);
    }
}
