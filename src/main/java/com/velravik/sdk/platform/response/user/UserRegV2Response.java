/*
 * Binds the V2 registration reply to UserRegV2Request by class and declares no payload of its own.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserRegV2Request;

public class UserRegV2Response extends BaseResponse<UserRegV2Request> {
    @Override
    public Class<UserRegV2Request> getRelateRequestClass() {
        return UserRegV2Request.class;
    }
}
