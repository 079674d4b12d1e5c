/*
 * Response for GetWebPlayUrlRequest with no fields of its own. getRelateRequestClass returns that
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;

public class GetWebPlayUrlResponse extends BaseResponse<GetWebPlayUrlRequest> {

    @Override
    public Class<GetWebPlayUrlRequest> getRelateRequestClass() {
        return GetWebPlayUrlRequest.class;
    }
}
