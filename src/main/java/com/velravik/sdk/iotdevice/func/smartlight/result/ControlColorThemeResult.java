/*
 * Holds a light colour theme taken from a control command's reply. Unlike the report-query
 * results, it reads the first long argument of an IotRunCmdResult and converts it through
 * LightColorTheme.getTheme.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * 灯主题设置结果
 */
public class ControlColorThemeResult extends IotRunResult {
    private LightColorTheme colorTheme;

    public ControlColorThemeResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongArgs();
        if (values == null || values.isEmpty()) {
            // With no long arguments, colorTheme stays null, so getColorTheme() must be
            // null-checked by callers.
            return;
        }
        Long v = values.get(0);
        colorTheme = LightColorTheme.getTheme(v.intValue());
    }

    public LightColorTheme getColorTheme() {
        return colorTheme;
    }
}
