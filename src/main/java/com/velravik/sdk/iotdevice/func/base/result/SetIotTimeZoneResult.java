/*
 * Result of setting the device time zone; fillData parses nothing, so only the inherited request
 * id is meaningful.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 设备时区设置结果
 */
public class SetIotTimeZoneResult extends IotRunResult {

    public SetIotTimeZoneResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
