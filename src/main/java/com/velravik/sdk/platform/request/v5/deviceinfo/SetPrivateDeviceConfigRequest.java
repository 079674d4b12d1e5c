/*
 * Builds a SetPrivateDeviceConfig request, shaped like SetDeviceConfig but sent under its own
 * name: one device id and its configuration string go into the body unchanged.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetPrivateDeviceConfigRequest extends V5BaseRequest {

    Body body;

    class Body {
        String device_id;
        String device_config;
    }

    public SetPrivateDeviceConfigRequest(int request_id, String device_id, String device_config) {
        super("SetPrivateDeviceConfig", request_id);
        this.body = new Body();
        body.device_id = device_id;
        body.device_config = device_config;
    }
}
