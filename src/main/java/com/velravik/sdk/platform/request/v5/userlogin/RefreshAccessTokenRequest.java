/*
 * Builds a "RefreshAccessToken" request with no body; only the operation name and request id reach
 * the base class.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class RefreshAccessTokenRequest extends V5BaseRequest {

    public RefreshAccessTokenRequest(int request_id) {
        super("RefreshAccessToken", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
