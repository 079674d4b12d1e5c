/*
 * Builds a "GetDeviceCustomData" request that asks for one property of one device, both named by
 * string ids. No parameter check is overridden here.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDeviceCustomDataRequest extends V5BaseRequest {

    public GetDeviceCustomDataRequest(int request_id, String devId, String propertyId) {
        super("GetDeviceCustomData", request_id);
        body = new Body();
        body.device_id = devId;
        body.property_id = propertyId;
    }

    public Body body;

    public class Body {
        public String device_id;
        public String property_id;
    }
}
