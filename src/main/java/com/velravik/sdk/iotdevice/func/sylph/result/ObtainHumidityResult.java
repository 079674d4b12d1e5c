/*
 * Decodes one humidity reading from a report's long list, where index 0 is the raw value and index
 * 1 a scale; a non-negative scale multiplies and a negative one divides by its absolute value.
 */
package com.velravik.sdk.iotdevice.func.sylph.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.List;

public class ObtainHumidityResult extends IotReportCmdResult {
    private double humidity;

    public ObtainHumidityResult(GetDeviceReportDataResult data) {
        super(data);
    }

    @Override
    protected void fillData(GetDeviceReportDataResult data) {
        if (data == null) {
            return;
        }
        List<Long> list = data.getLongDatas();
        if (list == null || list.isEmpty())
            return;
        // The scale is a plain factor, not a power of ten: raw 455 with scale -10 gives 455 / 10 =
        // 45.5, and the list needs at least two entries.
        long scale = list.get(1);
        if (scale >= 0) {
            // This product is computed in long arithmetic before widening, so scale 0 yields 0.0.
            setHumidity(list.get(0) * scale);
        } else {
            scale = Math.abs(scale);
            setHumidity(((double) list.get(0)) / scale);
        }
    }

    public double getHumidity() {
        return humidity;
    }

    public void setHumidity(double humidity) {
        this.humidity = humidity;
    }
}
