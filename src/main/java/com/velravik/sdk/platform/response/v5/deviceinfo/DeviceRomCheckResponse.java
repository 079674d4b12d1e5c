/*
 * Associates the device ROM check reply with DeviceRomCheckRequest, a type distinct from
 * CheckDeviceRomResponse, and adds no fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceRomCheckRequest;

public class DeviceRomCheckResponse extends BaseResponse<DeviceRomCheckRequest> {

    @Override
    public Class<DeviceRomCheckRequest> getRelateRequestClass() {
        return DeviceRomCheckRequest.class;
    }
}
