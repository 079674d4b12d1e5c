/*
 * Response type for GetDanaServicesListRequest with no fields. Its one method returns that request
 * class, matching the generic parameter.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;

public class GetDanaServicesListResponse extends BaseResponse<GetDanaServicesListRequest> {

    @Override
    public Class<GetDanaServicesListRequest> getRelateRequestClass() {
        return GetDanaServicesListRequest.class;
    }
}
