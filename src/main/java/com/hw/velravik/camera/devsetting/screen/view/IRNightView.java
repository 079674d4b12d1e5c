package com.hw.velravik.camera.devsetting.screen.view;

import com.hw.velravik.camera.devsetting.screen.model.IRNightMode;

/**
 * Callbacks for the IR night screen.
 */
public interface IRNightView {

	void onGetIRState(IRNightMode irNightMode);

	void onSetTRState(IRNightMode irNightMode);

	void onError(String msg);
}
