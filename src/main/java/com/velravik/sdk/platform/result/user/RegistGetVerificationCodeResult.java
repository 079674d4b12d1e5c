/*
 * Wraps a UserRegV2Response as a PlatformApiResult; createBy reads nothing from it, so no fields
 * are added beyond the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegV2Response;

public class RegistGetVerificationCodeResult extends PlatformApiResult<UserRegV2Response> {
    public RegistGetVerificationCodeResult(UserRegV2Response response) {
        super(response);
    }

    @Override
    public void createBy(UserRegV2Response response) {
    }
}
