/*
 * Wraps UserGetUpdateCloudInfoResponse in a PlatformApiResult; createBy reads nothing from the
 * reply, so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;

public class UserGetUpdateCloudInfoResult extends PlatformApiResult<UserGetUpdateCloudInfoResponse> {

    public UserGetUpdateCloudInfoResult(UserGetUpdateCloudInfoResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserGetUpdateCloudInfoResponse response) {
    }
}
