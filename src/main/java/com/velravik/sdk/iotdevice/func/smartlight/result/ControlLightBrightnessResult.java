/*
 * Wraps the reply to a brightness command and keeps the first long argument of that reply as the
 * current brightness, read back through getCurrentBightness.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * 灯亮度设置结果; null when the reply has no value
 */
public class ControlLightBrightnessResult extends IotRunResult {
    /**
     * Stays unset unless fillData finds at least one long argument.
     */
    private Long currentBrightness;

    public ControlLightBrightnessResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongArgs();
        if (values == null || values.isEmpty()) {
            return;
        }
        // Only index 0 is read, so a reply of 80 and 5 yields 80; the Long is kept as is, with no
        // range check.
        Long v = values.get(0);
        currentBrightness = v;
    }

    public Long getCurrentBightness() {
        return currentBrightness;
    }
}
