/*
 * Builds a body-less V5 "GetAppManualUrl" request carrying only the caller's request id.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetAppManualUrlRequest extends V5BaseRequest {

    public GetAppManualUrlRequest(int request_id) {
        super("GetAppManualUrl", request_id);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
