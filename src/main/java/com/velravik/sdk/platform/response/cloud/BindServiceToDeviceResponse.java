/*
 * Response type for BindServiceToDeviceRequest that adds no fields. getRelateRequestClass returns
 * that request class, matching the generic argument.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;

public class BindServiceToDeviceResponse extends BaseResponse<BindServiceToDeviceRequest> {

    @Override
    public Class<BindServiceToDeviceRequest> getRelateRequestClass() {
        return BindServiceToDeviceRequest.class;
    }
}
