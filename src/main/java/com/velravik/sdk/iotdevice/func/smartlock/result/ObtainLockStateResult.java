/*
 * Maps the first reported long to a LockState, giving the queried state of the door lock.
 */
package com.velravik.sdk.iotdevice.func.smartlock.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 门锁状态查询结果
 */
public class ObtainLockStateResult extends IotReportCmdResult {
    /**
     * Null when the report is null or has no long data; otherwise whatever LockState.getLockState
     * returns.
     */
    private LockState lockState;

    public ObtainLockStateResult(GetDeviceReportDataResult result) {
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
        // Only index 0 counts, and the long is narrowed to int before the lookup.
        lockState = LockState.getLockState(v.intValue());
    }

    public LockState getLockState() {
        return lockState;
    }
}
