/*
 * Wraps the reply to an auto mode temperature command; fillData reads nothing, so the object
 * carries only what the base IotRunResult holds.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 自动模式温度设置结果
 */
public class ControlAutoModeTemperatureResult extends IotRunResult {

    public ControlAutoModeTemperatureResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
