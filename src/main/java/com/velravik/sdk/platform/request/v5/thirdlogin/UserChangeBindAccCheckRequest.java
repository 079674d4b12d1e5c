/*
 * Builds a "UserChangeBindAccCheck" request that carries one check code in its Body and passes the
 * caller's request id to the base class.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserChangeBindAccCheckRequest extends V5BaseRequest {

    public Body body;

    public UserChangeBindAccCheckRequest(int request_id, String check_code) {
        super("UserChangeBindAccCheck", request_id);
        body = new Body();
        body.check_code = check_code;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String check_code;
    }
}
