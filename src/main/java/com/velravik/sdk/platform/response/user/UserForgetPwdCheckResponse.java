/*
 * Associates the forgotten-password check reply with UserForgetPwdCheckRequest via
 * getRelateRequestClass, adding no fields beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserForgetPwdCheckRequest;

public class UserForgetPwdCheckResponse extends BaseResponse<UserForgetPwdCheckRequest> {
    @Override
    public Class<UserForgetPwdCheckRequest> getRelateRequestClass() {
        return UserForgetPwdCheckRequest.class;
    }
}
