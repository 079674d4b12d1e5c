/*
 * Binds a UserRegResponse to the PlatformApiResult base. Because createBy is empty, this result
 * reads nothing of its own from the response.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegResponse;

public class RegistResult extends PlatformApiResult<UserRegResponse> {
    public RegistResult(UserRegResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserRegResponse response) {
    }
}
