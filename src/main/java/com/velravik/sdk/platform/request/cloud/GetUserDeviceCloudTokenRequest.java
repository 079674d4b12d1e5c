/*
 * Builds a V3 request for the "GetUserDeviceCloudToken" action that carries only the caller's
 * request id and no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserDeviceCloudTokenRequest extends V3BaseRequest {

    public GetUserDeviceCloudTokenRequest(int requestId) {
        super("GetUserDeviceCloudToken", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
