/*
 * Builds a V3 request for the "GetFreeService" action that carries only the caller's request id
 * and no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetFreeServiceRequest extends V3BaseRequest {

    public GetFreeServiceRequest(int requestId) {
        super("GetFreeService", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
