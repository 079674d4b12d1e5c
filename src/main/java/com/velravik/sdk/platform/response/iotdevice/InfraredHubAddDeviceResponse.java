/*
 * Response for InfraredHubAddDeviceRequest that adds no payload fields and only reports its paired
 * request class.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;

public class InfraredHubAddDeviceResponse extends BaseResponse<InfraredHubAddDeviceRequest> {

    @Override
    public Class<InfraredHubAddDeviceRequest> getRelateRequestClass() {
        return InfraredHubAddDeviceRequest.class;
    }
}
