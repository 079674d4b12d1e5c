/*
 * Reports UserLogoutRequest as the matching request class for the logout reply, and declares no
 * fields.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserLogoutRequest;

public class UserLogoutResponse extends BaseResponse<UserLogoutRequest> {
    @Override
    public Class<UserLogoutRequest> getRelateRequestClass() {
        return UserLogoutRequest.class;
    }
}
