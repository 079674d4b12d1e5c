/*
 * Builds a UserSetLikeName request. The request id goes to the base class, and the caller's
 * like_name string is placed unchanged in the Body.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetLikeNameRequest extends V5BaseRequest {
    public Body body;

    public UserSetLikeNameRequest(int requestId,
                           String like_name) {
        super("UserSetLikeName", requestId);
        body = new Body();
        body.like_name = like_name;
    }

    private class Body {
        public String like_name;
    }
}
