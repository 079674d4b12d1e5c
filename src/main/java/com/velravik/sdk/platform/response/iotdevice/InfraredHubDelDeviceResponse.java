/*
 * Result type for InfraredHubDelDeviceRequest; it declares no fields and ties itself to that
 * request through the override.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;

public class InfraredHubDelDeviceResponse extends BaseResponse<InfraredHubDelDeviceRequest> {

    @Override
    public Class<InfraredHubDelDeviceRequest> getRelateRequestClass() {
        return InfraredHubDelDeviceRequest.class;
    }
}
