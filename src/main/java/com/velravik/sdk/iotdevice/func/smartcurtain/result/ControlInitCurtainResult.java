/*
 * Result of initialising the curtain motor; fillData parses nothing, leaving just the request id
 * inherited from IotRunResult.
 */
package com.velravik.sdk.iotdevice.func.smartcurtain.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 窗帘电机初始化结果
 */
public class ControlInitCurtainResult extends IotRunResult {

    public ControlInitCurtainResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
