/*
 * Holds the hub pairing state from a report query. It converts the first reported long to a
 * MakePairState when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 配对状态查询结果
 */
public class ObtainMaikPairStateResult extends IotReportCmdResult {
    private MakePairState makePairState;

    public ObtainMaikPairStateResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // When there is no reported value, makePairState remains null, so getMakePairState()
            // must be null-checked.
            return;
        }
        Long v = values.get(0);
        // Any values after the first are ignored, and unmatched codes are handled by
        // MakePairState.getMakePairState.
        makePairState = MakePairState.getMakePairState(v.intValue());
    }

    public MakePairState getMakePairState() {
        return makePairState;
    }
}
