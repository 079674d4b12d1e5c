/*
 * Builds a GetServerTime request that needs only a request id; its body is an empty object created
 * when the field initializes.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetServerTimeRequest extends V5BaseRequest {
    Body body = new Body();

    class Body {
    }

    public GetServerTimeRequest(int request_id) {
        super("GetServerTime", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
