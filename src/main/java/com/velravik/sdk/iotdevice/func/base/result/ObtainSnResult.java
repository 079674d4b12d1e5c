/*
 * Holds a serial number from a control command's reply; unlike the report-query results, it reads
 * the string arguments of an IotRunCmdResult.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * 获取SN结果, the serial number is the first string argument
 */
public class ObtainSnResult extends IotRunResult {
    private String sn;

    public ObtainSnResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null) {
            return;
        }
        List<String> values = result.getStringArgs();
        // sn stays null when the reply has no string arguments; any values after the first are
        // ignored.
        if (values != null && !values.isEmpty()) {
            sn = values.get(0);
        }
    }

    public String getSn() {
        return sn;
    }
}
