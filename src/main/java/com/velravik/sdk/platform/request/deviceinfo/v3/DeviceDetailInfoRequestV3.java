/*
 * Builds a V3 "DeviceDetailInfo" request for a single device id rather than a list;
 * verifyParameters accepts any value, including null.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class DeviceDetailInfoRequestV3 extends V3BaseRequest {

    public Body body;

    public DeviceDetailInfoRequestV3(int requestId, String deviceId) {
        super("DeviceDetailInfo", requestId);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
    }
}
