/*
 * Wraps a UserAuthResponse as a PlatformApiResult; createBy reads nothing from it, so no fields
 * are added beyond the base.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserAuthResponse;

public class LoginResult extends PlatformApiResult<UserAuthResponse> {
    public LoginResult(UserAuthResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserAuthResponse response) {
    }
}
