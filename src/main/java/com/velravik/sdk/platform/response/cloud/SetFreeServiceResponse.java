/*
 * Response bound to SetFreeServiceRequest that adds no fields. getRelateRequestClass returns the
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;

public class SetFreeServiceResponse extends BaseResponse<SetFreeServiceRequest> {

    @Override
    public Class<SetFreeServiceRequest> getRelateRequestClass() {
        return SetFreeServiceRequest.class;
    }
}
