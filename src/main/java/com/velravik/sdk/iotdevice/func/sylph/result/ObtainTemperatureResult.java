/*
 * Decodes one temperature reading from a report's long list, where index 0 is the raw value and
 * index 1 a scale that multiplies when non-negative and divides by its absolute value when
 * negative.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainTemperatureResult extends IotReportCmdResult {
    private double temperature;

    public ObtainTemperatureResult(GetDeviceReportDataResult data) {
        super(data);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult data) {
        if (data == null || data.getLongDatas() == null || data.getLongDatas().isEmpty()) {
            return;
        }
        List<Long> list = data.getLongDatas();
        // The list needs at least two entries; raw 253 with scale -10 gives 25.3, and raw 25 with
        // scale 1 gives 25.0.
        long scale = list.get(1);
        if (scale >= 0) {
            setTemperature(list.get(0) * scale);
        } else {
            scale = Math.abs(scale);
            // Casting to double first keeps the fraction that long division would drop.
            setTemperature(((double) list.get(0)) / scale);
        }
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }
}
