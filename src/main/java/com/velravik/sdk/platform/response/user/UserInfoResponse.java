/*
 * Links the user info reply to UserInfoRequest; no payload fields are declared here beyond what
 * BaseResponse holds.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserInfoRequest;

public class UserInfoResponse extends BaseResponse<UserInfoRequest> {
    @Override
    public Class<UserInfoRequest> getRelateRequestClass() {
        return UserInfoRequest.class;
    }
}
