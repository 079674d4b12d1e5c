/*
 * Builds a "UserRegRequest" registration request holding the user name, password, user type
 * number, manufacturer code and phone code; verifyParameters returns false whatever the input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

public class UserRegRequest extends V3BaseRequest {

    public Body body;

    public UserRegRequest(int requestId, String userName, String userPass, UserType userType,
                          String manufacturerCode, String phoneCode) {
        super("UserRegRequest", requestId);
        body = new Body();
        body.user_name = userName;
        body.user_pass = userPass;
        // userType must not be null, since getNum is called on it.
        body.user_type = userType.getNum();
        // The manufacturer code is sent under the field name core_code.
        body.core_code = manufacturerCode;
        body.phone_code = phoneCode;
    }

    @Override
    public boolean verifyParameters() {
        return false;
    }

    private class Body{
        public String user_name;
        public String user_pass;
        public int user_type;
        public String core_code;
        public String phone_code;

    }
}
