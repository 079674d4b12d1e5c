/*
 * Turns the long arguments of a color command reply into a LightColor built from the second, third
 * and fourth values.
 */
package com.velravik.sdk.iotdevice.func.smartlight.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.List;

/**
 * 灯颜色结果
 */
public class ControlLightColorResult extends IotRunResult {
    private LightColor color;

    public ControlLightColorResult(IotRunCmdResult result) {
        super(result);
    }

    @Override
    protected void fillData(IotRunCmdResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongArgs();
        // same layout as controlLightColor sends: 0, red, green, blue
        if (values == null || values.size() < 4) {
            return;
        }
        // Index 0 is skipped, so arguments 0, 255, 128, 0 give red 255, green 128 and blue 0; each
        // long is narrowed to int, and fewer than four arguments leave color null.
        color = new LightColor(values.get(1).intValue(), values.get(2).intValue(), values.get(3).intValue());
    }

    public LightColor getColor() {
        return color;
    }
}
