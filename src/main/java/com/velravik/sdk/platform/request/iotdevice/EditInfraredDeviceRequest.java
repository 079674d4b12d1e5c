/*
 * Builds an "EditInfraredDevice" request that names a hub device, one of its sub-devices and a
 * sub-device name. It declares no verifyParameters of its own.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class EditInfraredDeviceRequest extends V5BaseRequest {
    public EditInfraredDeviceRequest(int request_id, String hubDeviceId, String subDeviceId, String subDeviceName) {
        super("EditInfraredDevice", request_id);
        body = new Body();
        body.hub_device_id = hubDeviceId;
        body.sub_device_id = subDeviceId;
        body.sub_device_name = subDeviceName;
    }

    public Body body;

    class Body {
        public String hub_device_id;
        public String sub_device_id;
        public String sub_device_name;

    }
}
