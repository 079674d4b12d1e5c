/*
 * Builds a "UserForgetPwdCheck" request carrying the user name, check code, new password and phone
 * code, all stored unchanged; verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserForgetPwdCheckRequest extends V3BaseRequest {

    public Body body;

    public UserForgetPwdCheckRequest(int requestId, String userName, String checkCode, String newPass
            , String phoneCode) {
        super("UserForgetPwdCheck", requestId);
        // No argument is validated here, so nulls reach the body as null.
        body = new Body();
        body.user_name = userName;
        body.check_code = checkCode;
        body.new_pass = newPass;
        body.phone_code = phoneCode;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public String user_name;
        public String check_code;
        public String new_pass;
        public String phone_code;
    }
}
