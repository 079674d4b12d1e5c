/*
 * Builds a "UserSetSign" request that stores the sign text unchanged in sign_text;
 * verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetSignRequest extends V3BaseRequest {

    public Body body;

    public UserSetSignRequest(int requestId, String signText) {
        super("UserSetSign", requestId);
        body = new Body();
        body.sign_text = signText;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body {
        public String sign_text; //raw data
    }
}
