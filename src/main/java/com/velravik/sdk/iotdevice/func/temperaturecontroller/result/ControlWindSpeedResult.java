/*
 * Wraps the reply to a fan speed command; fillData is empty, so only the state kept by the base
 * IotRunResult is available.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 风速设置结果
 */
public class ControlWindSpeedResult extends IotRunResult {

    public ControlWindSpeedResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
