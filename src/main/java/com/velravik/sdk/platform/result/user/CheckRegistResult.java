/*
 * Wraps a UserRegCheckResponse as a PlatformApiResult; createBy reads nothing from it, so no
 * fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;

public class CheckRegistResult extends PlatformApiResult<UserRegCheckResponse> {
    public CheckRegistResult(UserRegCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserRegCheckResponse response) {
    }
}
