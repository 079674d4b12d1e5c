/*
 * Response bound to UserDeleteSharedDevRequest with no fields of its own. getRelateRequestClass
 * returns that request class.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;

public class UserDeleteSharedDevResponse extends BaseResponse<UserDeleteSharedDevRequest> {

    @Override
    public Class<UserDeleteSharedDevRequest> getRelateRequestClass() {
        return UserDeleteSharedDevRequest.class;
    }
}
