/*
 * Wraps a UserEditResponse as a PlatformApiResult; createBy reads nothing from it, so no fields
 * are added beyond the base.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserEditResponse;

public class ModifyPasswordResult extends PlatformApiResult<UserEditResponse> {
    public ModifyPasswordResult(UserEditResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserEditResponse response) {
    }
}
