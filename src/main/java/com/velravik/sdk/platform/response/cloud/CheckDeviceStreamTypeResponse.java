/*
 * Links CheckDeviceStreamTypeRequest to its response type. No payload fields are declared, and
 * getRelateRequestClass returns the request's class object.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;

public class CheckDeviceStreamTypeResponse extends BaseResponse<CheckDeviceStreamTypeRequest> {

    @Override
    public Class<CheckDeviceStreamTypeRequest> getRelateRequestClass() {
        return CheckDeviceStreamTypeRequest.class;
    }
}
