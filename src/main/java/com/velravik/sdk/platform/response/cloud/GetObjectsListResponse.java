/*
 * Response bound to GetObjectsListRequest that declares no fields. getRelateRequestClass returns
 * the request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;

public class GetObjectsListResponse extends BaseResponse<GetObjectsListRequest> {

    @Override
    public Class<GetObjectsListRequest> getRelateRequestClass() {
        return GetObjectsListRequest.class;
    }
}
