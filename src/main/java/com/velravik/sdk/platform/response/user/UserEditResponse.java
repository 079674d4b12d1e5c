/*
 * Links the user edit reply to UserEditRequest by class; it carries no payload fields of its own.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserEditRequest;

public class UserEditResponse extends BaseResponse<UserEditRequest> {
    @Override
    public Class<UserEditRequest> getRelateRequestClass() {
        return UserEditRequest.class;
    }
}
