/*
 * Holds the result of GetDeviceReportDataRequest as a list of Body entries, each with a
 * device_data list of Data records, and names the request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;

import java.util.List;

public class GetDeviceReportDataResponse extends BaseResponse<GetDeviceReportDataRequest> {

    public List<Body> body;

    public static class Body {
        public List<Data> device_data;

        /**
         * Four typed value lists; data_int32 is typed as Long, which holds any 32-bit value, and
         * each list is null when absent.
         */
        public static class Data {
            public List<Long> data_int32;
            public List<Double> data_double;
            public List<String> data_string;
            public List<String> data_byte;
        }
    }

    @Override
    public Class<GetDeviceReportDataRequest> getRelateRequestClass() {
        return GetDeviceReportDataRequest.class;
    }
}
