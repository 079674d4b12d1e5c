/*
 * Links this reply type to UserInfosRequest through getRelateRequestClass, and declares no body
 * fields of its own.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;

public class UserInfosResponse extends BaseResponse<UserInfosRequest> {
    @Override
    public Class<UserInfosRequest> getRelateRequestClass() {
        return UserInfosRequest.class;
    }
}
