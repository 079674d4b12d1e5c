/*
 * Wraps UserOrderCloudCheckResponse in a PlatformApiResult; createBy reads nothing from the reply,
 * so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;

public class UserOrderCloudCheckResult extends PlatformApiResult<UserOrderCloudCheckResponse> {

    public UserOrderCloudCheckResult(UserOrderCloudCheckResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserOrderCloudCheckResponse response) {
    }
}
