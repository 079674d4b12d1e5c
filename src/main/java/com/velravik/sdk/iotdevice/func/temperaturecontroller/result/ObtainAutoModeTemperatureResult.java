/*
 * Reads two reported doubles, a heating and a cooling temperature for auto mode, and exposes them
 * through two getters.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 自动模式温度查询结果
 */
public class ObtainAutoModeTemperatureResult extends IotReportCmdResult {
    /**
     * Both fields stay null unless the report has at least two doubles; with only one, neither is
     * set.
     */
    private Double heatingTemperature;
    private Double refrigeraTemperature;

    public ObtainAutoModeTemperatureResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Double> values = result.getDoubleDatas();
        // heating first, then cooling, as controlAutoModeTemperature sends them
        if (values == null || values.size() < 2) {
            return;
        }
        // Values past index 1 are ignored, so data 20.5, 26.0, 1.0 gives heating 20.5 and
        // refrigeraTemperature 26.0.
        heatingTemperature = values.get(0);
        refrigeraTemperature = values.get(1);
    }

    public Double getHeatingTemperature() {
        return heatingTemperature;
    }

    public Double getRefrigeraTemperature() {
        return refrigeraTemperature;
    }
}
