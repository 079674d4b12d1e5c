/*
 * Binds the registration reply to UserRegRequest via getRelateRequestClass, with no fields beyond
 * BaseResponse.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegRequest;

public class UserRegResponse extends BaseResponse<UserRegRequest> {
    @Override
    public Class<UserRegRequest> getRelateRequestClass() {
        return UserRegRequest.class;
    }
}
