/*
 * Pairs the V2 registration check reply with UserRegCheckV2Request, as a type separate from
 * UserRegCheckResponse, and adds no fields.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegCheckV2Request;

public class UserRegCheckV2Response extends BaseResponse<UserRegCheckV2Request> {
    @Override
    public Class<UserRegCheckV2Request> getRelateRequestClass() {
        return UserRegCheckV2Request.class;
    }
}
