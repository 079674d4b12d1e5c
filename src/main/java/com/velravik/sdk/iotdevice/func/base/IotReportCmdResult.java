/*
 * Wraps the result of a device report-data query. Subclasses pull typed fields out of it in
 * fillData, which handle() calls, so their getters return defaults until handle() has run;
 * getReqID gives 0 when the result or its response is missing.
 */
package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

/**
 * Result of a state query; handle() parses the reported data through fillData.
 */
public abstract class IotReportCmdResult {
    private GetDeviceReportDataResult mResult;

    public IotReportCmdResult(GetDeviceReportDataResult result) {
        mResult = result;
    }

    public void handle() {
        fillData(mResult);
    }

    protected abstract void fillData(GetDeviceReportDataResult result);

    public int getReqID() {
        return mResult == null || mResult.getResponse() == null ? 0 : mResult.getResponse().getRequestId();
    }
}
