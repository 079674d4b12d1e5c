/*
 * Result of setting the hub pairing state; fillData parses nothing, so callers get only the
 * request id inherited from IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 配对状态设置结果
 */
public class ControlMakePairStateResult extends IotRunResult {

    public ControlMakePairStateResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
