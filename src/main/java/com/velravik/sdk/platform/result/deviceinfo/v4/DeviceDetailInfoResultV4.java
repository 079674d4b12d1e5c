/*
 * Gives a DeviceDetailInfoResponseV4 the PlatformApiResult type; createBy leaves the response
 * untouched and no fields are declared, so only base-class members are exposed.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;

public class DeviceDetailInfoResultV4 extends PlatformApiResult<DeviceDetailInfoResponseV4> {

    public DeviceDetailInfoResultV4(DeviceDetailInfoResponseV4 response) {
        super(response);
    }

    @Override
    public void createBy(DeviceDetailInfoResponseV4 response) {
    }
}
