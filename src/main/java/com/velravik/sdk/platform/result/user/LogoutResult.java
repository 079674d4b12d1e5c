/*
 * Wraps a UserLogoutResponse as a PlatformApiResult; createBy reads nothing from it, so no fields
 * are added beyond the base.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;

public class LogoutResult extends PlatformApiResult<UserLogoutResponse> {
    public LogoutResult(UserLogoutResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserLogoutResponse response) {
    }
}
