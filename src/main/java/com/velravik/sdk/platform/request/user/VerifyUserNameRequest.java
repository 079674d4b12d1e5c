/*
 * Builds a V3 "VerifyUserName" request holding the phone code, user name, verification code and an
 * int verify type; the verifyCode argument lands in the body field verification_code, and
 * verify_type is passed through unchecked.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class VerifyUserNameRequest extends V3BaseRequest {

    public Body body;

    public VerifyUserNameRequest(int requestId, String phoneCode, String userName, String verifyCode, int verifyType) {
        super("VerifyUserName", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.verification_code = verifyCode;
        body.verify_type = verifyType;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String verification_code;
        public int verify_type;
    }
}
