/*
 * Builds a V3 "DeviceFeature" request with the given device ids in its body; the list is kept by
 * reference and never checked by verifyParameters.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

import java.util.List;

public class DeviceFeatureRequestV3 extends V3BaseRequest {

    public Body body;

    public DeviceFeatureRequestV3(int requestId, List<String> deviceIds) {
        super("DeviceFeature", requestId);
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
