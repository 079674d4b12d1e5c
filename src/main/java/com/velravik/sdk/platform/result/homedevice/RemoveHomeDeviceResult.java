/*
 * Wraps a RemoveHomeDeviceResponse in PlatformApiResult; createBy copies no fields, so everything
 * reachable here comes from the base class itself.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;

public class RemoveHomeDeviceResult extends PlatformApiResult<RemoveHomeDeviceResponse> {
    public RemoveHomeDeviceResult(RemoveHomeDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(RemoveHomeDeviceResponse response) {
    }
}
