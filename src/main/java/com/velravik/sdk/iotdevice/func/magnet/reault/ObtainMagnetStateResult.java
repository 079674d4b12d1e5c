/*
 * Holds the door magnet state from a report query. It converts the first reported long to a
 * MagnetStatus when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.magnet.reault;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 门磁状态查询结果
 */
public class ObtainMagnetStateResult extends IotReportCmdResult {
    private MagnetStatus magnetStatus;

    public ObtainMagnetStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // A null result, a null list or an empty list leaves magnetStatus null, so callers
            // must check for null.
            return;
        }
        Long v = values.get(0);
        // The long is narrowed to int before the lookup, and MagnetStatus.getRingStatus decides
        // how unmatched codes are handled.
        magnetStatus = MagnetStatus.getRingStatus(v.intValue());
    }

    public MagnetStatus getMagnetStatus() {
        return magnetStatus;
    }
}
