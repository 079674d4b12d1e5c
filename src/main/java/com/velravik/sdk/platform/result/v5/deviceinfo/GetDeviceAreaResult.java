/*
 * Typed result for GetDeviceAreaResponse. createBy has no body, so no value from the response is
 * copied into fields here.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;

public class GetDeviceAreaResult extends PlatformApiResult<GetDeviceAreaResponse> {

    public GetDeviceAreaResult(GetDeviceAreaResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetDeviceAreaResponse response) {
    }
}
