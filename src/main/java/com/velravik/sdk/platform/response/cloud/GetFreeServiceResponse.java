/*
 * Response bound to GetFreeServiceRequest with no added fields. getRelateRequestClass returns that
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;

public class GetFreeServiceResponse extends BaseResponse<GetFreeServiceRequest> {

    @Override
    public Class<GetFreeServiceRequest> getRelateRequestClass() {
        return GetFreeServiceRequest.class;
    }
}
