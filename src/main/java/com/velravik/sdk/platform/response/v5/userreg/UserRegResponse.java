/*
 * Ties the reply for UserRegRequest to that request class, and adds no body fields of its own.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;

public class UserRegResponse extends BaseResponse<UserRegRequest> {
    @Override
    public Class<UserRegRequest> getRelateRequestClass() {
        return UserRegRequest.class;
    }
}
