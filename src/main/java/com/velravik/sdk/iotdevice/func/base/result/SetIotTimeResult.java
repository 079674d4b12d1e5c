/*
 * Result of setting the device time; fillData parses nothing, leaving only the request id
 * inherited from IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设备时间设置结果
 */
public class SetIotTimeResult extends IotRunResult {

    public SetIotTimeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
