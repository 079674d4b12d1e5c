/*
 * Pairs the registration check reply with UserRegCheckRequest through its single override and adds
 * no payload fields.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegCheckRequest;

public class UserRegCheckResponse extends BaseResponse<UserRegCheckRequest> {
    @Override
    public Class<UserRegCheckRequest> getRelateRequestClass() {
        return UserRegCheckRequest.class;
    }
}
