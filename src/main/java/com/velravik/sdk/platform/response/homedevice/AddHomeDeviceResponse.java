/*
 * Response for AddHomeDeviceRequest that adds nothing beyond the base response and names its
 * request type.
 */
package com.velravik.sdk.platform.response.homedevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.homedevice.AddHomeDeviceRequest;

public class AddHomeDeviceResponse extends BaseResponse<AddHomeDeviceRequest> {
    @Override
    public Class<AddHomeDeviceRequest> getRelateRequestClass() {
        return AddHomeDeviceRequest.class;
    }
}
