/*
 * Builds an "InfraredHubDelDevice" request that names the hub and the sub-device by id and also
 * carries the sub-device name. Its body has the same three fields as the edit request.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 删除红外子设备
 */
public class InfraredHubDelDeviceRequest extends V5BaseRequest {

    public InfraredHubDelDeviceRequest(int request_id, String hubDeviceId, String subDeviceId, String subDeviceName) {
        super("InfraredHubDelDevice", request_id);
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
