/*
 * Response paired with UserOrderCloudAddRequest that has no fields. getRelateRequestClass returns
 * the request class.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;

public class UserOrderCloudAddResponse extends BaseResponse<UserOrderCloudAddRequest> {

    @Override
    public Class<UserOrderCloudAddRequest> getRelateRequestClass() {
        return UserOrderCloudAddRequest.class;
    }
}
