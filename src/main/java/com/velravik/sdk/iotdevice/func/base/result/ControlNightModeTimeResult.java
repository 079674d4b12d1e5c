/*
 * Result of setting the night-mode time window; fillData parses nothing, leaving just the request
 * id inherited from IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 夜视模式时间设置结果
 */
public class ControlNightModeTimeResult extends IotRunResult {

    public ControlNightModeTimeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
