/*
 * Wraps UserOrderCloudAddResponse in a PlatformApiResult; createBy reads nothing from the reply,
 * so no fields are added beyond the base.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;

public class UserOrderCloudAddResult extends PlatformApiResult<UserOrderCloudAddResponse> {

    public UserOrderCloudAddResult(UserOrderCloudAddResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserOrderCloudAddResponse response) {
    }
}
