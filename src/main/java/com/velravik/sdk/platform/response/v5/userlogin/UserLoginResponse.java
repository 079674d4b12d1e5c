/*
 * Reply to UserLoginRequest, whose body carries the access token, the user's identity fields and
 * an access and secret key pair.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;

public class UserLoginResponse extends BaseResponse<UserLoginRequest> {
    public Body body;

    @Override
    public Class<UserLoginRequest> getRelateRequestClass() {
        return UserLoginRequest.class;
    }

    /**
     * The int fields default to 0 and the string fields to null when the reply does not set them.
     */
    public class Body {
        public String access_token;
        public String user_id;
        public String user_name;
        public int user_type;
        public String phone_code;
        public int is_perfect;
        public int is_terminal;
        public String access_key;
        public String secret_key;
        public int ddp_cipher_suite;
    }
}
