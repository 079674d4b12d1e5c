/*
 * Builds a "GetDeviceVisitPoint" request that carries one device id and extends BaseRequest rather
 * than a versioned base.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.BaseRequest;

public class GetDeviceVisitPointRequest extends BaseRequest {

    public GetDeviceVisitPointRequest(int request_id, String deviceId) {
        super("GetDeviceVisitPoint", request_id);
        body = new Body();
        body.device_id = deviceId;
    }

    @Override
    public boolean verifyParameters() {
        // Accepts any id, including null.
        return true;
    }

    Body body;

    class Body {
        String device_id;
    }
}
