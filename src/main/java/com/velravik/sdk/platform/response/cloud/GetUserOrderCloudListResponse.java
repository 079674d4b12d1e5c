/*
 * Response for GetUserOrderCloudListRequest with no fields. getRelateRequestClass returns that
 * request class, matching the type argument.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;

public class GetUserOrderCloudListResponse extends BaseResponse<GetUserOrderCloudListRequest> {

    @Override
    public Class<GetUserOrderCloudListRequest> getRelateRequestClass() {
        return GetUserOrderCloudListRequest.class;
    }
}
