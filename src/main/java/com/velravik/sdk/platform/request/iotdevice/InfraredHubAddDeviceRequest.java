/*
 * Builds an "InfraredHubAddDevice" request from a hub device id, a sub-device name and a class
 * code. Unlike the edit and delete requests, it sends no sub-device id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * 添加红外子设备请求
 */
public class InfraredHubAddDeviceRequest extends V5BaseRequest {


    public InfraredHubAddDeviceRequest(int request_id, String hubDeviceId, String subDeviceName, String classcode) {
        super("InfraredHubAddDevice", request_id);
        body = new Body();
        body.hub_device_id = hubDeviceId;
        body.sub_device_name = subDeviceName;
        body.class_code = classcode;
    }

    public Body body;

    class Body {
        public String hub_device_id;
        public String sub_device_name;
        public String class_code;

    }
}
