/*
 * Parameterless GetFreeServiceState request; verifyParameters always passes because there is no
 * field to check.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetFreeServiceStateRequest extends V5BaseRequest {

    public GetFreeServiceStateRequest(int requestId) {
        super("GetFreeServiceState", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
