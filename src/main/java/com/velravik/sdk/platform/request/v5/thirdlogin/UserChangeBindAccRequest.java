/*
 * Builds a "UserChangeBindAcc" request whose Body holds a new account type, a phone code and a new
 * account name.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserChangeBindAccRequest extends V5BaseRequest {

    public Body body;

    public UserChangeBindAccRequest(int request_id, int new_type, String phone_code, String new_name) {
        super("UserChangeBindAcc", request_id);
        body = new Body();
        // new_type is stored as a raw int; this class does not map it through AccountType.
        body.new_type = new_type;
        body.phone_code = phone_code;
        body.new_name = new_name;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int new_type;
        public String phone_code;
        public String new_name;
    }
}
