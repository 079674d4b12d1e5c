/*
 * Wraps an AddHomeDeviceResponse in PlatformApiResult; createBy copies no fields, so everything
 * reachable here comes from the base class.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;

public class AddHomeDeviceResult extends PlatformApiResult<AddHomeDeviceResponse> {
    public AddHomeDeviceResult(AddHomeDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(AddHomeDeviceResponse response) {
    }
}
