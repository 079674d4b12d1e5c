/*
 * Response for DeviceRomCheckRequestV4 that declares no payload fields and just returns the paired
 * request class.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceRomCheckRequestV4;

public class DeviceRomCheckResponseV4 extends BaseResponse<DeviceRomCheckRequestV4> {

    @Override
    public Class<DeviceRomCheckRequestV4> getRelateRequestClass() {
        return DeviceRomCheckRequestV4.class;
    }
}
