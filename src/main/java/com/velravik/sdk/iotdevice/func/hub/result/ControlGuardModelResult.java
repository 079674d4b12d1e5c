/*
 * Result of setting the hub guard mode; fillData parses nothing, so only the inherited request id
 * is available.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 布撤防模式设置结果
 */
public class ControlGuardModelResult extends IotRunResult {

    public ControlGuardModelResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
