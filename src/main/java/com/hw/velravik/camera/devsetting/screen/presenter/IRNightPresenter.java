/*
 * Defines the contract for reading and setting a device's infrared night mode, chosen by device
 * id.
 */
package com.hw.velravik.camera.devsetting.screen.presenter;

import com.hw.velravik.camera.devsetting.screen.model.IRNightMode;

public interface IRNightPresenter {

	void getIRState(String deviceId);

	void setIRState(String deviceId, IRNightMode status);
}
