/*
 * Model contract: look up a cached device by id, and fetch its power frequency as an Rx
 * Observable.
 */
package com.hw.velravik.camera.devsetting.powerfreq.model;

import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface PowerFreqModel {

	Device getDevice(String deviceid);

	Observable<GetPowerFreqResponse> getPowerFreq(String deviceId);

}
