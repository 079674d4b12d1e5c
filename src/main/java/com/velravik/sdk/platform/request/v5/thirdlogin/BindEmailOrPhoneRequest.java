/*
 * Builds a "BindEmailOrPhone" request whose Body holds a user type, a phone code and a user name,
 * each copied as given from the constructor.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class BindEmailOrPhoneRequest extends V5BaseRequest {

    public Body body;

    public BindEmailOrPhoneRequest(int request_id, int user_type, String phone_code, String user_name) {
        super("BindEmailOrPhone", request_id);
        body = new Body();
        body.user_type = user_type;
        body.phone_code = phone_code;
        body.user_name = user_name;
    }

    /**
     * Returns true without any checks, so null strings pass through.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int user_type;
        public String phone_code;
        public String user_name;
    }
}
