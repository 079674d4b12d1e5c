/*
 * Maps the first reported long to a PowerStatus, giving the queried power state of the light.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 灯电源状态查询结果
 */
public class ObtainLightPowerStatusResult extends IotReportCmdResult {
    /**
     * Null when the report is null or has no long data; otherwise the result of
     * PowerStatus.getPowerStatus.
     */
    private PowerStatus powerStatus;

    public ObtainLightPowerStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            return;
        }
        Long v = values.get(0);
        // Values past index 0 are ignored, and the long is narrowed to int before the lookup.
        powerStatus = PowerStatus.getPowerStatus(v.intValue());
    }

    public PowerStatus getPowerStatus() {
        return powerStatus;
    }
}
