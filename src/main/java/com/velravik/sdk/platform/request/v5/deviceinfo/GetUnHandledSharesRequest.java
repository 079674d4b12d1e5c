/*
 * Builds a body-less V5 "GetUnHandledShares" request carrying only the caller's request id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetUnHandledSharesRequest extends V5BaseRequest {

    public GetUnHandledSharesRequest(int requestId) {
        super("GetUnHandledShares", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
