/*
 * Builds a "GetDevicePanorama" request whose body holds a single device id. It declares no
 * verifyParameters of its own.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevicePanoramaRequest extends V5BaseRequest {

    public GetDevicePanoramaRequest(int request_id, String deviceId) {
        super("GetDevicePanorama", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    public Body body;

    public class Body {
        public String device_id;
    }
}
