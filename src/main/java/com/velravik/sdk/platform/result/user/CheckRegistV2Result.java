/*
 * Wraps a UserRegCheckV2Response as a PlatformApiResult; createBy reads nothing from it, so no
 * fields are added beyond the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegCheckV2Response;

public class CheckRegistV2Result extends PlatformApiResult<UserRegCheckV2Response> {
    public CheckRegistV2Result(UserRegCheckV2Response response) {
        super(response);
    }

    @Override
    public void createBy(UserRegCheckV2Response response) {
    }
}
