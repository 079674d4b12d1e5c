/*
 * Maps the first reported long to a thermostat Mode through Mode.getMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 模式查询结果
 */
public class ObtainModeResult extends IotReportCmdResult {
    /**
     * Null when the report is null or empty, or when the code matches no Mode, as 5 would.
     */
    private Mode mode;

    public ObtainModeResult(GetDeviceReportDataResult result) {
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
        // Only index 0 counts; a report of 1 gives HEAT once narrowed to int.
        mode = Mode.getMode(v.intValue());
    }

    public Mode getMode() {
        return mode;
    }
}
