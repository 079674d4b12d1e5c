/*
 * Ties the reply for UserSetSignRequest to that request class, and adds no body fields of its own.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetSignRequest;

public class UserSetSignResponse extends BaseResponse<UserSetSignRequest> {
    @Override
    public Class<UserSetSignRequest> getRelateRequestClass() {
        return UserSetSignRequest.class;
    }
}
