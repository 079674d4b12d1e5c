/*
 * Builds an "UnbindThirdAccount" request whose Body holds the integer code of the given account
 * type.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.v5.AccountType;

public class UnbindThirdAccountRequest extends V5BaseRequest {

    public Body body;

    public UnbindThirdAccountRequest(int request_id, AccountType account_type) {
        super("UnbindThirdAccount", request_id);
        body = new Body();
        // The enum is converted to its int code here, so a null account_type throws
        // NullPointerException.
        body.account_type = account_type.getType();
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public int account_type;
    }
}
