/*
 * Holds the device clock reading from a report query, which is the first long of the reported
 * data, copied when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 设备当前时间查询结果
 */
public class ObtainIotTimeResult extends IotReportCmdResult {
    private long deviceTime;

    public ObtainIotTimeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        // A null result, a null list or an empty list all leave deviceTime at 0, so 0 can also
        // mean nothing was reported.
        if (values == null || values.isEmpty()) {
            return;
        }
        Long v = values.get(0);
        deviceTime = v;
    }

    public long getDeviceTime() {
        return deviceTime;
    }
}
