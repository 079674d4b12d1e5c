/*
 * Builds a "VerifyUserPass" request whose Body carries the user password given to the constructor.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class VerifyUserPassRequset extends V5BaseRequest {

    public Body body;

    public VerifyUserPassRequset(int request_id, String user_pass) {
        super("VerifyUserPass", request_id);
        body = new Body();
        body.user_pass = user_pass;
    }

    /**
     * Accepts any password value, including null or empty.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String user_pass;
    }
}
