/*
 * Wraps a user-info reply as a platform result; its createBy is empty, so it keeps nothing beyond
 * what the base class holds.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;

public class UserInfosResult extends PlatformApiResult<UserInfosResponse> {
    public UserInfosResult(UserInfosResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserInfosResponse response) {
    }
}
