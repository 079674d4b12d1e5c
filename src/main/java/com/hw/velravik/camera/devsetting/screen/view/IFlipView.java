package com.hw.velravik.camera.devsetting.screen.view;

import com.velravik.sdk.device.constant.FlipType;

/**
 * Callbacks for the flip screen.
 */
public interface IFlipView {
	void onGetFlip(FlipType flipType);

	void onSetFlipSuccess(FlipType flipType);

	void onError(String msg);
}
