package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Result of a control command; handle() parses the command's reply through fillData.
 */
public abstract class IotRunResult {
    private IotRunCmdResult mResult;

    public IotRunResult(IotRunCmdResult result) {
        mResult = result;
    }

    /**
     * fillData gets the stored result as is, null included; subclasses must check for null.
     */
    public void handle() {
        fillData(mResult);
    }

    protected abstract void fillData(IotRunCmdResult result);

    public int getReqID() {
        // Returns 0 when the result or its response is missing.
        return mResult == null || mResult.getResponse() == null ? 0 : mResult.getResponse().getRequestId();
    }
}
