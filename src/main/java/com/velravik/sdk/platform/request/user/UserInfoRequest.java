/*
 * Builds a "UserInfo" request for a user name; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserInfoRequest extends V3BaseRequest {

    public Body body;

    public UserInfoRequest(int requestId, String userName) {
        super("UserInfo", requestId);
        body = new Body();
        body.user_name = userName;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body{
        public String user_name;
        /**
         * phone_code defaults to "86" and the constructor never changes it; callers can reassign
         * it through the public body.
         */
        public String phone_code = "86";
    }
}
