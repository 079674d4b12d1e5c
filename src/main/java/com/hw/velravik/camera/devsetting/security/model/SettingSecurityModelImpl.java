/*
 * Looks up devices in the SDK's in-memory DeviceCache and reads alarm settings through the SDK
 * command channel. getAlarm depends on the cache lookup, so a device must already be cached before
 * its alarms can be read.
 */
package com.hw.velravik.camera.devsetting.security.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.hw.velravik.camera.exception.DeviceNotInCacheError;

import rx.Observable;

public class SettingSecurityModelImpl implements SettingSecurityModel {
    @Override
    public Device getCacheDevice(String deviceID) {
        return DeviceCache.getInstance().getDevice(deviceID);
    }
    @Override
    public Observable<GetAlarmResponse> getAlarm(String deviceID,int channo) {
        Device device = getCacheDevice(deviceID);
        // A device missing from the cache becomes an error emitted by the Observable rather than a
        // null or an exception, so subscribers see it in onError.
        if (device == null) {
            return Observable.error(new DeviceNotInCacheError());
        }
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        // The request carries only the channel number; the device is identified by the command
        // info passed alongside it.
        getAlarmRequest.setCh_no(channo);
        return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest);
    }
}
