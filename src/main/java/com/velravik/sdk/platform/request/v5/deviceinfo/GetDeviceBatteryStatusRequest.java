/*
 * Builds a GetDeviceBatteryStatus request whose body, exposed as a public field, holds the
 * caller's list of device ids as passed.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

public class GetDeviceBatteryStatusRequest extends V5BaseRequest {

    public Body body;

    class Body {

        List<String> device_ids;

    }

    public GetDeviceBatteryStatusRequest(int request_id, List<String> device_ids) {
        super("GetDeviceBatteryStatus", request_id);

        body = new Body();
        body.device_ids = device_ids;
    }
}
