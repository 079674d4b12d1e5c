/*
 * Holds the night-mode start and end times from a report query. Both are read from the first two
 * reported longs when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 夜视模式时间查询结果
 */
public class ObtainNightModeTimeResult extends IotReportCmdResult {
    private int startTime;
    private int endTime;

    public ObtainNightModeTimeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        // start and end come in the order controlNightModeTime sends them
        if (values == null || values.size() < 2) {
            return;
        }
        startTime = values.get(0).intValue();
        endTime = values.get(1).intValue();
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
