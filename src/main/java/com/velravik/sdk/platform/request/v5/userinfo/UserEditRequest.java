/*
 * Builds a UserEdit request that carries the caller's new password in its Body, with the request
 * id passed to the base class.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserEditRequest extends V5BaseRequest {
    public Body body;

    public UserEditRequest(int requestId,
                           String newPass) {
        super("UserEdit", requestId);
        body = new Body();
        body.new_pass = newPass;
    }

    private class Body {
        public String new_pass;
    }
}
