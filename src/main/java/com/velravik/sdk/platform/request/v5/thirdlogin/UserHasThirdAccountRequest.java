/*
 * Builds a "UserHasThirdAccount" request whose Body holds a list of integer account type codes.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import java.util.List;

public class UserHasThirdAccountRequest extends V5BaseRequest {

    public Body body;

    public UserHasThirdAccountRequest(int request_id, List<Integer> account_types) {
        super("UserHasThirdAccount", request_id);
        body = new Body();
        // The list reference is stored directly, so later changes the caller makes to that list
        // show up in the body.
        body.account_types = account_types;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public List<Integer> account_types;
    }
}
