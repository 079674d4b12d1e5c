/*
 * Ties the reply for UserSetPhotoRequest to that request class; it declares no body, so nothing
 * beyond the base fields is read.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;

public class UserSetPhotoResponse extends BaseResponse<UserSetPhotoRequest> {
    @Override
    public Class<UserSetPhotoRequest> getRelateRequestClass() {
        return UserSetPhotoRequest.class;
    }
}
