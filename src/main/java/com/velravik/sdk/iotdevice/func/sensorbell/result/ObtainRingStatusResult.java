/*
 * Holds the doorbell ring state from a report query. It converts the first reported long to a
 * RingStatus when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.sensorbell.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.sensorbell.constant.RingStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 门铃状态查询结果
 */
public class ObtainRingStatusResult extends IotReportCmdResult {
    private RingStatus ringStatus;

    public ObtainRingStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // Missing or empty data leaves ringStatus null, so getRingStatus() needs a null check
            // by callers.
            return;
        }
        Long v = values.get(0);
        // Only the first value is used, and RingStatus.getRingStatus decides what an unmatched
        // code maps to.
        ringStatus = RingStatus.getRingStatus(v.intValue());
    }

    public RingStatus getRingStatus() {
        return ringStatus;
    }
}
