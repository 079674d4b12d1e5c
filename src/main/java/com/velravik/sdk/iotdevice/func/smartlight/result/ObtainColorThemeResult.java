/*
 * Reads the first long of the device's report data and maps it to a LightColorTheme, giving the
 * queried color theme of the light.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 灯主题查询结果
 */
public class ObtainColorThemeResult extends IotReportCmdResult {
    /**
     * Null when the report is null or has no long data; otherwise whatever
     * LightColorTheme.getTheme returns for the value.
     */
    private LightColorTheme colorTheme;

    public ObtainColorThemeResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        // Report results read getLongDatas where command results read getLongArgs; only index 0 is
        // used, narrowed to int.
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            return;
        }
        Long v = values.get(0);
        colorTheme = LightColorTheme.getTheme(v.intValue());
    }

    public LightColorTheme getColorTheme() {
        return colorTheme;
    }
}
