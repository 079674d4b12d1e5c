/*
 * Wraps a UserInfoResponse as a PlatformApiResult; createBy reads nothing from it, so no fields
 * are added beyond the base.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserInfoResponse;

public class GetUserInfoResult extends PlatformApiResult<UserInfoResponse> {
    public GetUserInfoResult(UserInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserInfoResponse response) {
    }
}
