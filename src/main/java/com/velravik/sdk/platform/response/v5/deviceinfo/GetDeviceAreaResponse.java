/*
 * Links this reply to GetDeviceAreaRequest, which is imported from the request.device package
 * rather than request.v5.deviceinfo.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDeviceAreaRequest;

public class GetDeviceAreaResponse extends BaseResponse<GetDeviceAreaRequest> {

    @Override
    public Class<GetDeviceAreaRequest> getRelateRequestClass() {
        return GetDeviceAreaRequest.class;
    }
}
