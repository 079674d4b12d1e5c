/*
 * Builds a V5 "UserForgetPwd" request whose body holds the phone code and user name as given;
 * verifyParameters always returns true, so null or empty strings are not rejected.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserForgetPwdRequest extends V5BaseRequest {

    public Body body;

    public UserForgetPwdRequest(int request_id, String phone_code, String user_name) {
        super("UserForgetPwd", request_id);
        body = new Body();
        body.phone_code = phone_code;
        body.user_name = user_name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String phone_code;
        public String user_name;
    }
}
