/*
 * Reads the first long argument of a power command reply and maps it to a PowerStatus through
 * PowerStatus.getPowerStatus.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * 灯电源状态设置结果
 */
public class ControlLightPowerStatusResult extends IotRunResult {
    /**
     * Null when the reply is null or holds no long arguments; otherwise whatever getPowerStatus
     * returns.
     */
    private PowerStatus powerStatus;

    public ControlLightPowerStatusResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongArgs();
        if (values == null || values.isEmpty()) {
            return;
        }
        Long v = values.get(0);
        // Later arguments are ignored, and the long is narrowed to int before the lookup.
        powerStatus = PowerStatus.getPowerStatus(v.intValue());
    }

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }
}
