/*
 * Maps the first reported long to a SceneMode, giving the queried thermostat scene.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

/**
 * 情景模式查询结果
 */
public class ObtainSceneModeResult extends IotReportCmdResult {
    /**
     * Null when the report is null, has no long data, or holds a code other than 0, 1 or 2.
     */
    private SceneMode sceneMode;

    public ObtainSceneModeResult(GetDeviceReportDataResult result) {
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
        Long v = values.get(0);
        // Only index 0 is read; a value of 2 gives SLEEP after narrowing to int.
        sceneMode = SceneMode.getSceneMode(v.intValue());
    }

    public SceneMode getSceneMode() {
        return sceneMode;
    }
}
