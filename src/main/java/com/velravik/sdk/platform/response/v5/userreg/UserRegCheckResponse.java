/*
 * Ties the reply for UserRegCheckRequest to that request class, and adds no body fields of its
 * own.
 */
package com.velravik.sdk.platform.response.v5.userreg;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;

public class UserRegCheckResponse extends BaseResponse<UserRegCheckRequest> {
    @Override
    public Class<UserRegCheckRequest> getRelateRequestClass() {
        return UserRegCheckRequest.class;
    }
}
