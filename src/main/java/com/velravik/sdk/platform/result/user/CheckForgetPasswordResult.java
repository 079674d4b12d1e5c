/*
 * Wraps a UserForgetPwdCheckResponse as a PlatformApiResult; createBy reads nothing from it, so no
 * fields are added beyond the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;

public class CheckForgetPasswordResult extends PlatformApiResult<UserForgetPwdCheckResponse> {
    public CheckForgetPasswordResult(UserForgetPwdCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserForgetPwdCheckResponse response) {
    }
}
