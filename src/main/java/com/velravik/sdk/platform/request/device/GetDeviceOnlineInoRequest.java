/*
 * Builds a V5 request for the "GetDeviceOnlineInfo" action carrying a device id list; the list is
 * stored as passed and verifyParameters accepts any input.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceOnlineInoRequest extends V5BaseRequest {

    public Body body;

    public GetDeviceOnlineInoRequest(int requestId, List<String> deviceIds) {
        super("GetDeviceOnlineInfo", requestId);
        body = new Body();
        body.device_ids = deviceIds;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        List<String> device_ids;
    }
}
