/*
 * Result of setting the night-mode trigger interval; fillData reads nothing, so it carries only
 * the request id inherited from IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 夜视模式触发间隔设置结果
 */
public class ControlNightModeFrequencyResult extends IotRunResult {

    public ControlNightModeFrequencyResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
