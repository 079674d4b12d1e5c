/*
 * Reads devices from DeviceCache and sends the power-frequency query for channel 1 through the
 * Velravik device SDK.
 */
package com.hw.velravik.camera.devsetting.powerfreq.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetPowerFreqRequest;
import com.velravik.sdk.device.service.response.GetPowerFreqResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class PowerFreqModelImpl implements PowerFreqModel {
	@Override
	public Device getDevice(String deviceid) {
		return DeviceCache.getInstance().getDevice(deviceid);
	}

	@Override
	public Observable<GetPowerFreqResponse> getPowerFreq(String deviceId) {
		Device device = getDevice(deviceId);
		// An uncached id becomes an error Observable rather than a thrown exception, so
		// subscribers get "Device not found: " plus the id in onError.
		if (device == null) {
			return Observable.error(new IllegalArgumentException("Device not found: " + deviceId));
		}

		GetPowerFreqRequest request = new GetPowerFreqRequest();
		request.setCh_no(1);

		return Velravik.get().getDeviceSdk().command().getPowerFreq(device.getCmdDeviceInfo(), request);
	}
}
