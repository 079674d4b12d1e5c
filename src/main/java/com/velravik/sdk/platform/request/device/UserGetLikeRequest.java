/*
 * Builds a body-less V5 "UserGetLike" request that passes page and pageSize straight to the base
 * constructor's paging form.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserGetLikeRequest extends V5BaseRequest {

    public UserGetLikeRequest(int requestId, int page, int pageSize) {
        super("UserGetLike", requestId, page, pageSize);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
