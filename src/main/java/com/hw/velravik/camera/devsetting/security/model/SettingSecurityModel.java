/*
 * Data access for the security settings screen: looks up a cached device and reads its alarm
 * settings for one channel.
 */
package com.hw.velravik.camera.devsetting.security.model;

import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * setting security model
 */

public interface SettingSecurityModel {
    Device getCacheDevice(String deviceID);
    Observable<GetAlarmResponse> getAlarm(String DeviceID, int channo);
}
