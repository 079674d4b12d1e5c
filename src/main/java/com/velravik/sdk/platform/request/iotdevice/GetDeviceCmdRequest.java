/*
 * Builds a "GetDeviceCmd" request for a list of device ids.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class GetDeviceCmdRequest extends V4BaseRequest {

    public Body body;

    public GetDeviceCmdRequest(int requestId, List<String> deviceIds) {
        super("GetDeviceCmd", requestId);
        body = new Body();
        // Stores the caller's list itself rather than a copy, so later changes to that list show
        // up in the body.
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        public List<String> device_ids;
    }
}
