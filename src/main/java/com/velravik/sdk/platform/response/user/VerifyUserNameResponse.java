/*
 * Links the user name verification reply to VerifyUserNameRequest, with no payload fields declared
 * here.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.VerifyUserNameRequest;

public class VerifyUserNameResponse extends BaseResponse<VerifyUserNameRequest> {
    @Override
    public Class<VerifyUserNameRequest> getRelateRequestClass() {
        return VerifyUserNameRequest.class;
    }
}
