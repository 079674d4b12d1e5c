/*
 * Wraps a VerifyUserNameResponse as a PlatformApiResult; createBy reads nothing from it, so no
 * fields are added beyond the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;

public class CheckVerificationCodeResult extends PlatformApiResult<VerifyUserNameResponse> {
    public CheckVerificationCodeResult(VerifyUserNameResponse response) {
        super(response);
    }

    @Override
    public void createBy(VerifyUserNameResponse response) {
    }
}
