/*
 * Wraps UserDeleteSharedDevResponse in a PlatformApiResult; createBy reads nothing from the reply,
 * so it adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;

public class DeleteOtherSharedDev extends PlatformApiResult<UserDeleteSharedDevResponse> {

    public DeleteOtherSharedDev(UserDeleteSharedDevResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserDeleteSharedDevResponse response) {
    }
}
