/*
 * Result of deleting a hub sub-device; fillData parses nothing, leaving only the inherited request
 * id to read.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 删除子设备结果
 */
public class DeleteSubDeviceResult extends IotRunResult {

    public DeleteSubDeviceResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
