/*
 * Pairs the device feature reply with GetDeviceFeatureRequest by class and declares no payload
 * fields.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceFeatureRequest;

public class GetDeviceFeatureResponse extends BaseResponse<GetDeviceFeatureRequest> {

    @Override
    public Class<GetDeviceFeatureRequest> getRelateRequestClass() {
        return GetDeviceFeatureRequest.class;
    }
}
