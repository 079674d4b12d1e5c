/*
 * Builds the UserForgetPwdCheck request. The phone code, user name, check code and new password
 * are copied into the body exactly as given, without any checks or encoding.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserForgetPwdCheckRequest extends V5BaseRequest {

    public Body body;

    public UserForgetPwdCheckRequest(int requestId, String phoneCode, String userName, String verifyCode, String newPass) {
        super("UserForgetPwdCheck", requestId);
        body = new Body();
        body.phone_code = phoneCode;
        body.user_name = userName;
        body.check_code = verifyCode;    // 校验码
        body.new_pass = newPass; // 新密码

    }

    public class Body {
        public String phone_code;
        public String user_name;//用户名
        public String check_code;// 校验码
        public String new_pass;// 新密码

    }
}
