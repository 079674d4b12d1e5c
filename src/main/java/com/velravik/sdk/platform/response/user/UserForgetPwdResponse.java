/*
 * Returns UserForgetPwdRequest.class as the request type for this reply, which defines no extra
 * fields.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserForgetPwdRequest;

public class UserForgetPwdResponse extends BaseResponse<UserForgetPwdRequest> {
    @Override
    public Class<UserForgetPwdRequest> getRelateRequestClass() {
        return UserForgetPwdRequest.class;
    }
}
