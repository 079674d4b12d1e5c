/*
 * Wraps the reply to a temperature unit command; fillData reads nothing, so the object carries
 * only what the base IotRunResult holds.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 温度单位设置结果
 */
public class ControlTemperatureUnitResult extends IotRunResult {

    public ControlTemperatureUnitResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
