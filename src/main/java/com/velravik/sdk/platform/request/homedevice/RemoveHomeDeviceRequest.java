/*
 * Builds a V4 "RemoveHomeDevice" request whose body names the home guid, device id and area guid;
 * the three fields mirror the constructor arguments and verifyParameters never rejects them.
 */
package com.velravik.sdk.platform.request.homedevice;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class RemoveHomeDeviceRequest extends V4BaseRequest {

    public Body body;

    public RemoveHomeDeviceRequest(int requestId, String home_guid, String device_id, String area_guid) {
        super("RemoveHomeDevice", requestId);
        body = new Body();
        body.home_guid = home_guid;
        body.device_id = device_id;
        body.area_guid = area_guid;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public class Body {
        public String home_guid;
        public String device_id;
        public String area_guid;
    }
}
