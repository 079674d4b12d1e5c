/*
 * Builds a "SetDeviceCustomData" request with the same device and property ids as the get request,
 * plus a data string.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceCustomDataRequest extends V5BaseRequest {

    public SetDeviceCustomDataRequest(int request_id, String devId, String propertyId, String data) {
        super("SetDeviceCustomData", request_id);
        body = new Body();
        body.device_id = devId;
        body.property_id = propertyId;
        body.data = data;
    }

    public Body body;

    public class Body {
        public String device_id;
        public String property_id;
        public String data;
    }
}
