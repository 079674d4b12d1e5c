/*
 * Ties the battery status reply to GetDeviceBatteryStatusRequest via getRelateRequestClass and
 * declares no fields beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;

public class GetDeviceBatteryStatusResponse extends BaseResponse<GetDeviceBatteryStatusRequest> {

    @Override
    public Class<GetDeviceBatteryStatusRequest> getRelateRequestClass() {
        return GetDeviceBatteryStatusRequest.class;
    }
}
