/*
 * Response for SwapUserServicesPriceRequest with no fields. getRelateRequestClass returns that
 * request class, matching the generic argument.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;

public class SwapUserServicesPriceResponse extends BaseResponse<SwapUserServicesPriceRequest> {

    @Override
    public Class<SwapUserServicesPriceRequest> getRelateRequestClass() {
        return SwapUserServicesPriceRequest.class;
    }
}
