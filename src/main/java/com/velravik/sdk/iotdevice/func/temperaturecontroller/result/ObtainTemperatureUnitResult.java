/*
 * Reads a device report into a temperature unit. The first long in the report's data is narrowed
 * to an int and mapped through TemperatureUnit.getTemperatureUnit, and the value is then read back
 * through getTemperatureUnit.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 温度单位查询结果
 */
public class ObtainTemperatureUnitResult extends IotReportCmdResult {
    /**
     * Stays null when the report is null or has no long data.
     */
    private TemperatureUnit unit;

    public ObtainTemperatureUnitResult(GetDeviceReportDataResult result) {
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
        // Only the first value is used and the rest are ignored. intValue keeps the low 32 bits,
        // so a long outside the int range wraps before it is mapped.
        Long v = values.get(0);
        unit = TemperatureUnit.getTemperatureUnit(v.intValue());
    }

    public TemperatureUnit getTemperatureUnit() {
        return unit;
    }
}
