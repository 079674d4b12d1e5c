/*
 * Wraps a UserForgetPwdResponse as a PlatformApiResult; createBy reads nothing from it, so no
 * fields are added beyond the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;

public class ForgetPasswordResult extends PlatformApiResult<UserForgetPwdResponse> {
    public ForgetPasswordResult(UserForgetPwdResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserForgetPwdResponse response) {
    }
}
