/*
 * Wraps the reply to a set temperature command; fillData reads no arguments, so only the base
 * IotRunResult state is available.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设定温度结果
 */
public class ControlTemperatureResult extends IotRunResult {

    public ControlTemperatureResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
