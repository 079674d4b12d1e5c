/*
 * Wraps the reply to a thermostat on or off command; fillData is empty, so only the base
 * IotRunResult state is available.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 温控器开关设置结果
 */
public class ControlSwitchResult extends IotRunResult {

    public ControlSwitchResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
