/*
 * Response for UserGetUpdateCloudInfoRequest that declares no fields. getRelateRequestClass
 * returns that request's class object.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;

public class UserGetUpdateCloudInfoResponse extends BaseResponse<UserGetUpdateCloudInfoRequest> {

    @Override
    public Class<UserGetUpdateCloudInfoRequest> getRelateRequestClass() {
        return UserGetUpdateCloudInfoRequest.class;
    }
}
