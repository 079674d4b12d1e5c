/*
 * Holds the night-mode switch state from a report query. It converts the first reported long to a
 * NightModeSwitch when handle() runs.
 */
package com.velravik.sdk.iotdevice.func.base.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.base.constants.NightModeSwitch;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 夜视模式开关查询结果
 */
public class ObtainNightModeSwitchResult extends IotReportCmdResult {
    private NightModeSwitch nightModeSwitch;

    public ObtainNightModeSwitchResult(GetDeviceReportDataResult result) {
        super(result);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult result) {
        if (result == null) {
            return;
        }
        List<Long> values = result.getLongDatas();
        if (values == null || values.isEmpty()) {
            // On missing or empty data the enum field stays null, so callers must null-check
            // getNightModeSwitch() before using it.
            return;
        }
        Long v = values.get(0);
        // How codes without a matching constant are treated is decided inside
        // NightModeSwitch.getNightModeSwitch, not here.
        nightModeSwitch = NightModeSwitch.getNightModeSwitch(v.intValue());
    }

    public NightModeSwitch getNightModeSwitch() {
        return nightModeSwitch;
    }
}
