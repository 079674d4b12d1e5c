/*
 * Builds a UserSetSign request. The request id goes to the base class, and the caller's sign_text
 * string is placed unchanged in the Body.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetSignRequest extends V5BaseRequest {
    public Body body;

    public UserSetSignRequest(int requestId,
                               String sign_text) {
        super("UserSetSign", requestId);
        body = new Body();
        body.sign_text = sign_text;
    }

    private class Body {
        public String sign_text;
    }
}
