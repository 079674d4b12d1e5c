/*
 * Wraps a SetHomeDeviceResponse in PlatformApiResult; createBy copies no fields, so everything
 * reachable here comes from the base class.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;

public class SetHomeDeviceResult extends PlatformApiResult<SetHomeDeviceResponse> {
    public SetHomeDeviceResult(SetHomeDeviceResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetHomeDeviceResponse response) {
    }
}
