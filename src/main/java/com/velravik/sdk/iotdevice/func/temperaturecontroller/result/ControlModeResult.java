/*
 * Wraps the reply to a thermostat mode command; fillData is empty, so only the state kept by the
 * base IotRunResult is available.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 模式设置结果
 */
public class ControlModeResult extends IotRunResult {

    public ControlModeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
