/*
 * Binds the device info reply to DeviceInfoRequest through its one override and defines no
 * payload.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;

public class DeviceInfoResponse extends BaseResponse<DeviceInfoRequest> {

    @Override
    public Class<DeviceInfoRequest> getRelateRequestClass() {
        return DeviceInfoRequest.class;
    }
}
