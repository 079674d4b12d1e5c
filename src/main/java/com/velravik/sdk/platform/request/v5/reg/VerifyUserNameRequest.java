/*
 * Builds the VerifyUserName request. The phone code, user name, verification code and verify type
 * are copied into the body unchanged.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class VerifyUserNameRequest extends V5BaseRequest {

    public Body body;


    public VerifyUserNameRequest(int requestId, String phoneCode, String userName, String verifyCode, int verifyType) {
        super("VerifyUserName", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.verification_code = verifyCode;
        // verifyType goes through as a raw int, and no range check is made here.
        body.verify_type = verifyType;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String verification_code;
        public int verify_type;//校验类型
    }
}
