/*
 * Callbacks through which the power-frequency presenter reports loading, errors, the fetched
 * frequency and a successful change.
 */
package com.hw.velravik.camera.devsetting.powerfreq;

import com.velravik.sdk.device.constant.PowerFrequency;

public interface PowerFreqView {

	void showError(String error);

	void onGetPowerFreq(PowerFrequency freq);

	void showLoading();

	void onSetPowerfreqSucc();

	void hideLoading();

}
