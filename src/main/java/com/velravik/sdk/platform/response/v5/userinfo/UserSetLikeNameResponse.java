/*
 * Ties the reply for UserSetLikeNameRequest to that request class, and adds no body fields of its
 * own.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetLikeNameRequest;

public class UserSetLikeNameResponse extends BaseResponse<UserSetLikeNameRequest> {
    @Override
    public Class<UserSetLikeNameRequest> getRelateRequestClass() {
        return UserSetLikeNameRequest.class;
    }
}
