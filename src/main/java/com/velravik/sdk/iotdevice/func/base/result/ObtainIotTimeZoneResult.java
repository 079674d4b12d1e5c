/*
 * Holds the device time zone from a report query, taken from the first reported long when handle()
 * runs.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 设备时区查询结果
 */
public class ObtainIotTimeZoneResult extends IotReportCmdResult {
    private int timeZone;

    public ObtainIotTimeZoneResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // With no reported values the field keeps its default, so a time zone of 0 cannot be
            // told apart from missing data.
            return;
        }
        Long v = values.get(0);
        // intValue keeps only the low 32 bits; a small value such as 8 passes through unchanged.
        timeZone = v.intValue();
    }

    public int getTimeZone() {
        return timeZone;
    }
}
