/*
 * Maps the user auth reply to UserAuthRequest and carries a body holding one user_id string.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserAuthRequest;

public class UserAuthResponse extends BaseResponse<UserAuthRequest> {
    public Body body;

    @Override
    public Class<UserAuthRequest> getRelateRequestClass() {
        return UserAuthRequest.class;
    }

    /**
     * Body is a non-static inner class, so an instance can only be created through an enclosing
     * UserAuthResponse.
     */
    public class Body {
        public String user_id;
    }
}
