/*
 * Builds a bodiless "UserLogout" request that carries only the operation name and the caller's
 * request id.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserLogoutRequest extends V5BaseRequest {

    public UserLogoutRequest(int request_id) {
        super("UserLogout", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
