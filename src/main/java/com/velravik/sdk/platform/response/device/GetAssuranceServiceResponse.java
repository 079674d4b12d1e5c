/*
 * Response for GetAssuranceServiceRequest whose Body holds a single integer state.
 * getRelateRequestClass returns the request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;

public class GetAssuranceServiceResponse extends BaseResponse<GetAssuranceServiceRequest> {

    public Body body;

    public static class Body {
        public int state;
    }

    @Override
    public Class<GetAssuranceServiceRequest> getRelateRequestClass() {
        return GetAssuranceServiceRequest.class;
    }
}
