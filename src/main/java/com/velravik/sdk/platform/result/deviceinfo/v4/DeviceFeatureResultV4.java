/*
 * Carries a DeviceFeatureResponseV4 as a PlatformApiResult; createBy extracts nothing, so this
 * type exposes no data beyond what its base class provides.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;

public class DeviceFeatureResultV4 extends PlatformApiResult<DeviceFeatureResponseV4> {

    public DeviceFeatureResultV4(DeviceFeatureResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(DeviceFeatureResponseV4 response) {
    }
}
