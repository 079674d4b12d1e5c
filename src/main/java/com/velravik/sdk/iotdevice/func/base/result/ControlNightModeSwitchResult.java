/*
 * Result of switching night mode; fillData parses nothing, so only the request id inherited from
 * IotRunResult is available to callers.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 夜视模式开关设置结果
 */
public class ControlNightModeSwitchResult extends IotRunResult {

    public ControlNightModeSwitchResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
