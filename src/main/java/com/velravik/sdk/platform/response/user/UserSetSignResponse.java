/*
 * Connects the set-sign reply to UserSetSignRequest by class and holds nothing beyond
 * BaseResponse's members.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.user.UserSetSignRequest;

public class UserSetSignResponse extends BaseResponse<UserSetSignRequest> {
    @Override
    public Class<UserSetSignRequest> getRelateRequestClass() {
        return UserSetSignRequest.class;
    }
}
