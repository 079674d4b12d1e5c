/*
 * Builds a V5 "PlugGetDeviceInfo" request for one device id together with a like_name string; both
 * go into the body as passed and are never validated.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class PlugGetDeviceInfoRequest extends V5BaseRequest {

    public Body body;

    public PlugGetDeviceInfoRequest(int requestId, String deviceId, String likeName) {
        super("PlugGetDeviceInfo", requestId);
        body = new Body();
        body.device_id = deviceId;
        body.like_name = likeName;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
        String like_name;
    }
}
