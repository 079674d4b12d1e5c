/*
 * Declares no payload of its own and pairs with GetDownLoadObjectInfoRequest, whose class object
 * getRelateRequestClass returns.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;

public class GetDownLoadObjectInfoResponse extends BaseResponse<GetDownLoadObjectInfoRequest> {

    @Override
    public Class<GetDownLoadObjectInfoRequest> getRelateRequestClass() {
        return GetDownLoadObjectInfoRequest.class;
    }
}
