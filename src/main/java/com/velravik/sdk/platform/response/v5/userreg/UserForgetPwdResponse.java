/*
 * Ties the reply for UserForgetPwdRequest to that request class; it declares no body, so only base
 * fields are read.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;

public class UserForgetPwdResponse extends BaseResponse<UserForgetPwdRequest> {
    @Override
    public Class<UserForgetPwdRequest> getRelateRequestClass() {
        return UserForgetPwdRequest.class;
    }
}
