/*
 * Builds a UserSetPhoto request. The request id goes to the base class, and the caller's photo_str
 * string is placed unchanged in the Body.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetPhotoRequest extends V5BaseRequest {
    public Body body;

    public UserSetPhotoRequest(int requestId,
                                  String photo_str) {
        super("UserSetPhoto", requestId);
        body = new Body();
        body.photo_str = photo_str;
    }

    private class Body {
        public String photo_str;
    }
}
