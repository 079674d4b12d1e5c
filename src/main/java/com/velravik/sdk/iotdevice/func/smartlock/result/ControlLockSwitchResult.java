/*
 * Wraps the reply to a lock switch command; fillData reads nothing, so the object holds only what
 * the base IotRunResult keeps.
 */
package com.velravik.sdk.iotdevice.func.smartlock.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * 开关锁结果
 */
public class ControlLockSwitchResult extends IotRunResult {

    public ControlLockSwitchResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
    }
}
