/*
 * Wraps UserSetLikeResponse in a PlatformApiResult; createBy reads nothing from the reply, so it
 * adds no fields beyond the base.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

public class SetDeviceCollectionResult extends PlatformApiResult<UserSetLikeResponse> {

    public SetDeviceCollectionResult(UserSetLikeResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserSetLikeResponse response) {
    }
}
