/*
 * Builds a "HubSubDeviceList" request for one hub, always passing the fixed values 1 and 65535 to
 * the base class whatever the caller wants.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SubDeviceListRequest extends V5BaseRequest {

    public Body body;

    public SubDeviceListRequest(int requestId, String deviceId) {
        super("HubSubDeviceList", requestId, 1, 65535);
        body = new Body();
        body.hub_id = deviceId;
    }

    public class Body {
        String hub_id;
    }
}
