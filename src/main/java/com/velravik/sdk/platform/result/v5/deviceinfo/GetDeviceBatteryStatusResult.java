/*
 * Forwards a GetDeviceBatteryStatusResponse to the PlatformApiResult base and overrides createBy
 * with an empty body, so no field is filled.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;

public class GetDeviceBatteryStatusResult extends PlatformApiResult<GetDeviceBatteryStatusResponse> {

    public GetDeviceBatteryStatusResult(GetDeviceBatteryStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceBatteryStatusResponse response) {
    }
}
