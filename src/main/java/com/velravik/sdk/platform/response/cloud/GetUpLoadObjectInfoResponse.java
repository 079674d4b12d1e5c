/*
 * Response type with no fields for GetUploadObjectInfoRequest. getRelateRequestClass returns that
 * request's class object.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;

public class GetUpLoadObjectInfoResponse extends BaseResponse<GetUploadObjectInfoRequest> {

    @Override
    public Class<GetUploadObjectInfoRequest> getRelateRequestClass() {
        return GetUploadObjectInfoRequest.class;
    }
}
