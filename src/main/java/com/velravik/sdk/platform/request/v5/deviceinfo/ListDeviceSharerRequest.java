/*
 * Builds a body-less V5 "ListDeviceSharer" request carrying only the caller's request id.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ListDeviceSharerRequest extends V5BaseRequest {

    public ListDeviceSharerRequest(int requestId) {
        super("ListDeviceSharer", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
