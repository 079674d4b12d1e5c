/*
 * Connects the reply for setting a user's like name to UserSetLikeNameRequest, declaring no fields
 * of its own.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserSetLikeNameRequest;

public class UserSetLikeNameResponse extends BaseResponse<UserSetLikeNameRequest> {
    @Override
    public Class<UserSetLikeNameRequest> getRelateRequestClass() {
        return UserSetLikeNameRequest.class;
    }
}
