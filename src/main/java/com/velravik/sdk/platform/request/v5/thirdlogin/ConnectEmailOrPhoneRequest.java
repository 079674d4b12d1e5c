/*
 * Builds a "ConnectEmailOrPhone" request that carries a check code, a user password and a location
 * in its Body, each copied from the constructor.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ConnectEmailOrPhoneRequest extends V5BaseRequest {

    public Body body;

    public ConnectEmailOrPhoneRequest(int request_id, String check_code, String user_pass, String location) {
        super("ConnectEmailOrPhone", request_id);
        body = new Body();
        body.check_code = check_code;
        body.user_pass = user_pass;
        body.location = location;
    }

    /**
     * No validation happens here; the method returns true for any input.
     */
    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String check_code;
        public String user_pass;
        public String location;
    }
}
