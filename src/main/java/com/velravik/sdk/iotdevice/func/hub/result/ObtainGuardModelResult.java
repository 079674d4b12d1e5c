/*
 * Holds the hub guard mode from a report query. It converts the first reported long to a
 * GuardModel when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.hub.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 布撤防模式查询结果
 */
public class ObtainGuardModelResult extends IotReportCmdResult {
    private GuardModel guardModel;

    public ObtainGuardModelResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // Missing or empty data leaves guardModel null, and only the first value is used.
            return;
        }
        Long v = values.get(0);
        // How codes without a matching constant are treated depends on GuardModel.getGuardModel,
        // not on this class.
        guardModel = GuardModel.getGuardModel(v.intValue());
    }

    public GuardModel getGuardModel() {
        return guardModel;
    }
}
