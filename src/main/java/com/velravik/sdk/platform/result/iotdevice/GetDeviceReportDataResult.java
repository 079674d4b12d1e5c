/*
 * Exposes the data arrays of a device report: createBy takes the four typed lists from the first
 * device_data entry of the first body, and the getters return them. getByteDatas decodes the byte
 * list from Base64 each time it is called.
 */
package com.velravik.sdk.platform.result.iotdevice;

import android.util.Base64;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {
    /**
     * The four fields hold the response's own list objects, not copies, and stay null until
     * createBy finds a device_data entry.
     */
    private List<Long> longDataList;
    private List<Double> doubleDataList;
    private List<String> stringDataList;
    private List<String> byteStringDataList;

    public GetDeviceReportDataResult(GetDeviceReportDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
        // Only the first body and its first device_data entry are read; an empty device_data list
        // leaves the lists unset.
        if (response != null && response.body.size() > 0 && response.body.get(0).device_data.size() > 0) {
            GetDeviceReportDataResponse.Body.Data data = response.body.get(0).device_data.get(0);
            longDataList = data.data_int32;
            doubleDataList = data.data_double;
            stringDataList = data.data_string;
            byteStringDataList = data.data_byte;
        }
    }

    public List<Double> getDoubleDatas() {
        return doubleDataList;
    }

    public List<String> getStringDatas() {
        return stringDataList;
    }

    public List<Long> getLongDatas() {
        return longDataList;
    }

    public List<byte[]> getByteDatas() {
        // Returns null, not an empty list, when no byte data was set, unlike
        // IotRunCmdResult.getByteArgs.
        if (byteStringDataList != null) {
            List<byte[]> byteDatas = new ArrayList<>();
            for (String byteStr : byteStringDataList) {
                // Decodes with Base64.DEFAULT, so "AQI=" gives the two bytes 1 and 2; malformed
                // input makes Base64.decode throw IllegalArgumentException. Each call builds a
                // fresh list.
                byte[] bytes = Base64.decode(byteStr, Base64.DEFAULT);
                byteDatas.add(bytes);
            }
            return byteDatas;
        } else {
            return null;
        }
    }
}
