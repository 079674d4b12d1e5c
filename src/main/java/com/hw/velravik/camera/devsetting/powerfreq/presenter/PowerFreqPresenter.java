/*
 * Presenter contract: load a device's power frequency, or set a new one.
 */
package com.hw.velravik.camera.devsetting.powerfreq.presenter;

import com.velravik.sdk.device.constant.PowerFrequency;

public interface PowerFreqPresenter {
	void loadData(String deviceId);

	void setPowerFreq(String deviceId, PowerFrequency freq);
}
