package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the users the signed-in owner shares devices with.
 */
public class ListDeviceSharerRequest extends V5BaseRequest {

    public ListDeviceSharerRequest(int requestId) {
        // "ListDeviceSharer" is the action name; the request adds no fields of its own.
        super("ListDeviceSharer", requestId);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }
}
