/*
 * Response type for GetUserServicePricesInfoRequest that declares no body. getRelateRequestClass
 * returns the request class, which pairs the two.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;

public class GetUserServicePricesInfoResponse extends BaseResponse<GetUserServicePricesInfoRequest> {

    @Override
    public Class<GetUserServicePricesInfoRequest> getRelateRequestClass() {
        return GetUserServicePricesInfoRequest.class;
    }
}
