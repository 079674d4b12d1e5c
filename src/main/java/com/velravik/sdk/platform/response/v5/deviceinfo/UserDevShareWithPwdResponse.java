/*
 * Links the password-based device share reply to UserDevShareWithPwdRequest and adds no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;

public class UserDevShareWithPwdResponse extends BaseResponse<UserDevShareWithPwdRequest> {

    @Override
    public Class<UserDevShareWithPwdRequest> getRelateRequestClass() {
        return UserDevShareWithPwdRequest.class;
    }
}
