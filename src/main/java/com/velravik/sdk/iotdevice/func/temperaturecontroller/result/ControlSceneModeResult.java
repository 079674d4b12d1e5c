/*
 * Wraps the reply to a scene mode command; fillData reads no arguments, so only the base
 * IotRunResult state is available.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 情景模式设置结果
 */
public class ControlSceneModeResult extends IotRunResult {

    public ControlSceneModeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
