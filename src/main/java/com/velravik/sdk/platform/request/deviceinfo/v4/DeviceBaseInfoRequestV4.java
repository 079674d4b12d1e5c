/*
 * Builds a V4 "DeviceBaseInfo" request carrying the given device ids in its body; no paging is
 * passed and verifyParameters accepts any list.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

import java.util.List;

public class DeviceBaseInfoRequestV4 extends V4BaseRequest {

    public Body body;

    public DeviceBaseInfoRequestV4(int requestId, List<String> deviceIds) {
        super("DeviceBaseInfo", requestId);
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
