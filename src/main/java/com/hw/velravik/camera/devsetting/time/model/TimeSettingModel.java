/*
 * Declares device lookup by id and an asynchronous query of a device's current time settings.
 */
package com.hw.velravik.camera.devsetting.time.model;

import com.velravik.sdk.device.service.response.GetTimeResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface TimeSettingModel {
    Device getCachedDevice(String devId);

    Observable<GetTimeResponse> getTime(String devId);
}
