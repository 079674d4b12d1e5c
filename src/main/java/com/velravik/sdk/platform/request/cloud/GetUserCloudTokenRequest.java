/*
 * Builds a V3 request for the "GetUserCloudToken" action that carries only the caller's request id
 * and no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserCloudTokenRequest extends V3BaseRequest {

    public GetUserCloudTokenRequest(int requestId) {
        super("GetUserCloudToken", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
