/*
 * Links the report data reply to GetDeviceReportDataRequest through its single override, adding no
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;

public class GetDeviceReportDataResponse extends BaseResponse<GetDeviceReportDataRequest> {

    @Override
    public Class<GetDeviceReportDataRequest> getRelateRequestClass() {
        return GetDeviceReportDataRequest.class;
    }
}
