/*
 * Builds a "UserEdit" request that stores the new password in new_pass; verifyParameters accepts
 * any input.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserEditRequest extends V3BaseRequest {

    public Body body;

    public UserEditRequest(int requestId, String newPass) {
        super("UserEdit", requestId);
        body = new Body();
        body.new_pass = newPass;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    private class Body{
        public String new_pass; //raw data
    }
}
