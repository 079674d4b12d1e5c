/*
 * Result type for SetHomeDeviceRequest; it declares no payload and ties itself to that request
 * through the override.
 */
package com.velravik.sdk.platform.response.homedevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.homedevice.SetHomeDeviceRequest;

public class SetHomeDeviceResponse extends BaseResponse<SetHomeDeviceRequest> {
    @Override
    public Class<SetHomeDeviceRequest> getRelateRequestClass() {
        return SetHomeDeviceRequest.class;
    }
}
