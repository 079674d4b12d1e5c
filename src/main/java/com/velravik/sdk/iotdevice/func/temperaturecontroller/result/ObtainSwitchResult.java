/*
 * Maps the first reported long to a Switch constant, giving whether the thermostat is on or off.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 温控器开关查询结果
 */
public class ObtainSwitchResult extends IotReportCmdResult {
    /**
     * Null when the report is null, has no long data, or holds a code other than 0 or 1.
     */
    private Switch onOff;

    public ObtainSwitchResult(GetDeviceReportDataResult result) {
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
        // A value of 1 gives ON; any later values are ignored.
        onOff = Switch.getSwitch(v.intValue());
    }

    public Switch getSwitch() {
        return onOff;
    }
}
