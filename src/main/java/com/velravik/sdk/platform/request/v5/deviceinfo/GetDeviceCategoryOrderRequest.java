/*
 * Builds a body-less V5 "GetDeviceCategoryOrder" request carrying only the caller's request id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceCategoryOrderRequest extends V5BaseRequest {

    public GetDeviceCategoryOrderRequest(int requestId) {
        super("GetDeviceCategoryOrder", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
