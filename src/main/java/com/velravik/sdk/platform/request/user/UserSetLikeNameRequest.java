/*
 * Builds a "UserSetLikeName" request that puts the given name in like_name unchanged;
 * verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetLikeNameRequest extends V3BaseRequest {

    public Body body;

    public UserSetLikeNameRequest(int requestId, String likeName) {
        super("UserSetLikeName", requestId);
        body = new Body();
        body.like_name = likeName;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public String like_name; //raw data
    }
}
