/*
 * Holds the season switch state from a report query. It converts the first reported long to a
 * TimeSeason when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.constants.TimeSeason;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 时令开关查询结果
 */
public class ObtainTimeSeasonResult extends IotReportCmdResult {
    private TimeSeason timeSeason;

    public ObtainTimeSeasonResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // Missing or empty data leaves timeSeason null, so getTimeSeason() needs a null check
            // by callers.
            return;
        }
        Long v = values.get(0);
        // The long is narrowed to int before the lookup, so TimeSeason decides how unmatched codes
        // are handled.
        timeSeason = TimeSeason.getTimeSeason(v.intValue());
    }

    public TimeSeason getTimeSeason() {
        return timeSeason;
    }
}
