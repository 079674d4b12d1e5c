/*
 * Builds an "EmailOrPhoneCheck" request that holds a user password and a check code in its Body.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class EmailOrPhoneCheckRequest extends V5BaseRequest {

    public Body body;

    /**
     * The password comes first and the check code second. Both are Strings, so swapping them still
     * compiles but sends the wrong values.
     */
    public EmailOrPhoneCheckRequest(int request_id, String user_pass, String check_code) {
        super("EmailOrPhoneCheck", request_id);
        body = new Body();
        body.user_pass = user_pass;
        body.check_code = check_code;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String user_pass;
        public String check_code;
    }
}
