/*
 * Builds a "BindThirdAccount" request. The AccountType argument is reduced to its integer code
 * through getType(), and the third-party token or code and its expiry are stored beside it in
 * Body.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class BindThirdAccountRequest extends V5BaseRequest {

    public Body body;

    public BindThirdAccountRequest(int request_id, AccountType account_type, String third_token_or_code, int third_expires_in) {
        super("BindThirdAccount", request_id);
        body = new Body();
        // A null account_type throws NullPointerException here, before the request exists.
        body.account_type = account_type.getType();
        body.third_token_or_code = third_token_or_code;
        body.third_expires_in = third_expires_in;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int account_type;
        public String third_token_or_code;
        public int third_expires_in;
    }
}
