/*
 * Builds a V4 "DeviceDetailInfo" request for a single device id rather than a list;
 * verifyParameters accepts any value, including null.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DeviceDetailInfoRequestV4 extends V4BaseRequest {

    public Body body;

    public DeviceDetailInfoRequestV4(int requestId, String deviceId) {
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
