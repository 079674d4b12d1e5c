/*
 * Ties this reply type to UserEditRequest through getRelateRequestClass, and declares no fields of
 * its own.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;

public class UserEditResponse extends BaseResponse<UserEditRequest> {
    @Override
    public Class<UserEditRequest> getRelateRequestClass() {
        return UserEditRequest.class;
    }
}
