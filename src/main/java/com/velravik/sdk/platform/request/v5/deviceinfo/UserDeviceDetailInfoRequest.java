/*
 * Builds a "UserDeviceDetailInfo" request whose only body field is the device id, stored as given
 * without checks.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDetailInfoRequest extends V5BaseRequest {

    Body body;

    public UserDeviceDetailInfoRequest(int requestId, String deviceId) {
        super("UserDeviceDetailInfo", requestId);
        body = new Body();
        body.device_id = deviceId;
    }

    class Body {
        String device_id;
    }
}
