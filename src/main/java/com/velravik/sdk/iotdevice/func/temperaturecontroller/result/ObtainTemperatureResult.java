/*
 * Holds the set temperature the device reports, taken as the first double of the report data.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 设定温度查询结果
 */
public class ObtainTemperatureResult extends IotReportCmdResult {
    /**
     * Null when the report is null or carries no doubles.
     */
    private Double temperature;

    public ObtainTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Double> values = result.getDoubleDatas();
        if (values == null || values.isEmpty()) {
            return;
        }
        Double v = values.get(0);
        // Later doubles are ignored, so data 24.0 and 18.0 yield 24.0.
        temperature = v;
    }

    public Double getTemperature() {
        return temperature;
    }
}
