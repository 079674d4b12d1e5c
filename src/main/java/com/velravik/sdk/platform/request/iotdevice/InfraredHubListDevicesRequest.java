/*
 * Builds an "InfraredHubListDevices" request whose body holds only the hub device id. No parameter
 * check is overridden here.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 红外设备列表请求
 */

public class InfraredHubListDevicesRequest extends V5BaseRequest {


    public InfraredHubListDevicesRequest(int request_id, String hubDeviceId) {
        super("InfraredHubListDevices", request_id);
        body = new Body();
        body.hub_device_id = hubDeviceId;
    }

    public Body body;

    class Body {
        public String hub_device_id;
    }
}
