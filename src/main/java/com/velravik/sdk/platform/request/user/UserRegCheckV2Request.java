/*
 * Builds a V3 "UserRegCheckV2" request whose body carries the phone code, user name, password and
 * check code exactly as passed; none is checked, so blank or null values reach the body unchanged.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegCheckV2Request extends V3BaseRequest {

    public Body body;

    public UserRegCheckV2Request(int requestId, String phoneCode, String userName, String userPass, String checkCode) {
        super("UserRegCheckV2", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.user_pass = userPass;
        body.check_code = checkCode;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String user_pass;
        public String check_code;
    }
}
