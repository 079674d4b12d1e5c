/*
 * Defines the contract for reading and changing a device's flip setting, with results arriving
 * asynchronously.
 */
package com.hw.velravik.camera.devsetting.screen.presenter;

import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;

public interface IFlipPresenter {

	void getFlips(Device device);

	void setFlip(Device device, FlipType flipType);
}
