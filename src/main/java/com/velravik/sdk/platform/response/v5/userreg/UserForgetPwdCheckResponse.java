/*
 * Ties the reply for UserForgetPwdCheckRequest to that request class; it declares no body, so only
 * base fields are read.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;

public class UserForgetPwdCheckResponse extends BaseResponse<UserForgetPwdCheckRequest> {
    @Override
    public Class<UserForgetPwdCheckRequest> getRelateRequestClass() {
        return UserForgetPwdCheckRequest.class;
    }
}
