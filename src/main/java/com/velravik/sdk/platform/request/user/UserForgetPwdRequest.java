/*
 * Builds a "UserForgetPwd" request holding the user name and phone code as given; verifyParameters
 * accepts any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserForgetPwdRequest extends V3BaseRequest {

    public Body body;

    public UserForgetPwdRequest(int requestId, String userName, String phoneCode) {
        super("UserForgetPwd", requestId);
        body = new Body();
        body.user_name = userName;
        body.phone_code = phoneCode;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    /**
     * Nothing is checked, so null arguments stay null in the body.
     */
    private class Body{
        public String user_name;
        public String phone_code;
    }
}
