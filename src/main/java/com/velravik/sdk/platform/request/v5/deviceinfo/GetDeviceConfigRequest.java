/*
 * Builds a GetDeviceConfig request whose body holds the device id list given by the caller; the
 * list is referenced, not copied.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceConfigRequest extends V5BaseRequest {

    Body body;

    class Body {
        List<String> device_ids;
    }

    public GetDeviceConfigRequest(int request_id, List<String> device_ids) {
        super("GetDeviceConfig", request_id);
        this.body = new Body();
        body.device_ids = device_ids;
    }
}
