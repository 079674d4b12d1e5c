/*
 * Returns DeviceCheckIsAddRequest.class as the matching request type; the reply adds no fields
 * beyond BaseResponse.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;

public class DeviceCheckIsAddResponse extends BaseResponse<DeviceCheckIsAddRequest> {

    @Override
    public Class<DeviceCheckIsAddRequest> getRelateRequestClass() {
        return DeviceCheckIsAddRequest.class;
    }
}
