/*
 * Connects the set-photo reply to UserSetPhotoRequest through getRelateRequestClass; it carries no
 * extra fields.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserSetPhotoRequest;

public class UserSetPhotoResponse extends BaseResponse<UserSetPhotoRequest> {
    @Override
    public Class<UserSetPhotoRequest> getRelateRequestClass() {
        return UserSetPhotoRequest.class;
    }
}
