/*
 * Result of setting the doorbell ring state; fillData parses nothing, so only the inherited
 * request id is meaningful.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 门铃状态设置结果
 */
public class ControlRingStatusResult extends IotRunResult {

    public ControlRingStatusResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
