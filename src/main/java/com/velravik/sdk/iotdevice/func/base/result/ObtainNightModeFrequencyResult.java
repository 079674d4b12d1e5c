/*
 * Holds the night-mode trigger interval from a report query, read from the first reported long
 * when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 夜视模式触发间隔查询结果
 */
public class ObtainNightModeFrequencyResult extends IotReportCmdResult {
    private int frequency;

    public ObtainNightModeFrequencyResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // Missing or empty data leaves frequency at 0, which is indistinguishable from a
            // reported interval of 0.
            return;
        }
        Long v = values.get(0);
        // The long is narrowed to int; values outside the int range would wrap rather than fail.
        frequency = v.intValue();
    }

    public int getFrequency() {
        return frequency;
    }
}
