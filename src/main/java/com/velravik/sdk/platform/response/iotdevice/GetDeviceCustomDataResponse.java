/*
 * Response for GetDeviceCustomDataRequest; it declares no body field and only returns the paired
 * request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;

public class GetDeviceCustomDataResponse extends BaseResponse<GetDeviceCustomDataRequest> {

    @Override
    public Class<GetDeviceCustomDataRequest> getRelateRequestClass() {
        return GetDeviceCustomDataRequest.class;
    }
}
