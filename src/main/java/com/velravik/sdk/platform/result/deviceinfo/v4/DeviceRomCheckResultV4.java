/*
 * Carries a DeviceRomCheckResponseV4 as a PlatformApiResult; createBy extracts nothing, so this
 * type exposes no data beyond what its base class provides.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;

public class DeviceRomCheckResultV4 extends PlatformApiResult<DeviceRomCheckResponseV4> {

    public DeviceRomCheckResultV4(DeviceRomCheckResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(DeviceRomCheckResponseV4 response) {
    }
}
