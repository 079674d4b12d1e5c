/*
 * Ties the reply for UserLogoutRequest to that request class, and adds no body fields of its own.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;

public class UserLogoutResponse extends BaseResponse<UserLogoutRequest> {
    @Override
    public Class<UserLogoutRequest> getRelateRequestClass() {
        return UserLogoutRequest.class;
    }
}
