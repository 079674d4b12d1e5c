/*
 * Gives GetDeviceReportDataResponse a result class. createBy is empty, and the response is only
 * handed to the base constructor.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;

public class GetDeviceReportDataResult extends PlatformApiResult<GetDeviceReportDataResponse> {

    public GetDeviceReportDataResult(GetDeviceReportDataResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceReportDataResponse response) {
    }
}
