/*
 * Reads a device report into a wind speed. The first long in the report's data is narrowed to an
 * int and mapped through WindSpeed.getWindSpeed, and the value is then read back through
 * getWindSpeed.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 风速查询结果
 */
public class ObtainWindSpeedResult extends IotReportCmdResult {
    /**
     * Stays null when the report is null or has no long data.
     */
    private WindSpeed windSpeed;

    public ObtainWindSpeedResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            return;
        }
        // Only the first value is used. intValue keeps the low 32 bits, so a long outside the int
        // range wraps before the lookup.
        Long v = values.get(0);
        windSpeed = WindSpeed.getWindSpeed(v.intValue());
    }

    public WindSpeed getWindSpeed() {
        return windSpeed;
    }
}
