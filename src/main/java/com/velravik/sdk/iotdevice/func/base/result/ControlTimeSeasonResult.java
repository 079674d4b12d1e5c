/*
 * Result of setting the season switch; fillData parses nothing, so callers get only the request id
 * inherited from IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 时令开关设置结果
 */
public class ControlTimeSeasonResult extends IotRunResult {

    public ControlTimeSeasonResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
