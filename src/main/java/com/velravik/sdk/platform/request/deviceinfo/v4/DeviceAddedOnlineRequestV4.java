/*
 * Builds a V4 "DeviceAddedOnline" request: page and pageSize go to the base paging constructor,
 * and the device id list is stored in the body as passed.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class DeviceAddedOnlineRequestV4 extends V4BaseRequest {

    public Body body;

    public DeviceAddedOnlineRequestV4(int requestId, List<String> deviceIds, int page, int pageSize) {
        super("DeviceAddedOnline", requestId, page, pageSize);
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
