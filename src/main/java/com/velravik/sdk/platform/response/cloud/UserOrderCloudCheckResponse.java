/*
 * Response type for UserOrderCloudCheckRequest with no payload. getRelateRequestClass returns that
 * request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;

public class UserOrderCloudCheckResponse extends BaseResponse<UserOrderCloudCheckRequest> {

    @Override
    public Class<UserOrderCloudCheckRequest> getRelateRequestClass() {
        return UserOrderCloudCheckRequest.class;
    }
}
