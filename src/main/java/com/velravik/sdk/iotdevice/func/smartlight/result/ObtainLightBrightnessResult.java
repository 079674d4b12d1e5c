/*
 * Holds the brightness the device reports, taken as the first long of the report data.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 灯亮度查询结果; null when nothing was reported
 */
public class ObtainLightBrightnessResult extends IotReportCmdResult {
    private Long currentBrightness;

    public ObtainLightBrightnessResult(GetDeviceReportDataResult result) {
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
        // Only index 0 is read, so a report of 60 and 3 yields 60; the Long is kept without any
        // range check.
        Long v = values.get(0);
        currentBrightness = v;
    }

    public Long getCurrentBrightness() {
        return currentBrightness;
    }
}
